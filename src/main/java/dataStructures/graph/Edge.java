/*
 * Holds an edge between two endpoint values and treats it as undirected, so equality and hashing
 * ignore which end is the source.
 */
package dataStructures.graph;

public class Edge<V> {
	private final V s;
	private final V t;

	public Edge(V s, V t) {
		this.s = s;
		this.t = t;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Edge other = (Edge) obj;
		if (other.getSource().equals(getSource()) && other.getTarget().equals(getTarget()))
			return true;
		// Swapped endpoints still count as equal, e.g. (a,b) equals (b,a).
		if (other.getTarget().equals(getSource()) && other.getSource().equals(getTarget()))
			return true;
		return false;
	}

	public V getSource() {
		return s;
	}

	public V getTarget() {
		return t;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Adding the two endpoint hashes gives the same result in either order, which keeps
		// hashCode consistent with equals.
		result = prime * result + ((s == null) ? 0 : s.hashCode()) + ((t == null) ? 0 : t.hashCode());
		return result;
	}

}
