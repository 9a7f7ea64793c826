/*
 * Builds a subgraph that keeps every base-graph edge between the vertices added to it.
 */
package dataStructures.graph;

public class InducedSubGraph<V, E> extends ExtendedSimpleGraphAjazenzList<V> {
	private final ExtendedUndirectedGraph<V, E> baseGraph;

	public InducedSubGraph(ExtendedUndirectedGraph<V, E> baseGraph) {
		this.baseGraph = baseGraph;
	}

	@Override
	public boolean addVertex(V v) {
		boolean flag = super.addVertex(v);
		// Each new vertex is linked to those base neighbors already present, so the order of
		// insertion does not matter.
		for (V n : baseGraph.getNeighbors(v)) {
			if (containsVertex(n)) {
				this.addEdge(v, n);
			}
		}
		return flag;
	}
}
