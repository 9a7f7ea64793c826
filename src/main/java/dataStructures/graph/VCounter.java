package dataStructures.graph;

/**
 * A vertex with an id and a weight; vertices are ordered by weight, then by id.
 */
public class VCounter implements Comparable<VCounter> {
	/**
	 * There is no equals or hashCode, so two instances with the same id and weight are distinct
	 * map keys and distinct vertices.
	 */
	private final int id;
	private final int weight;

	public VCounter(int id, int weight) {
		this.id = id;
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	@Override
	public int compareTo(VCounter o) {
		// Integer.compare cannot overflow the way subtracting weights could.
		if (weight != o.weight)
			return Integer.compare(weight, o.weight);
		return Integer.compare(id, o.id);
	}

	@Override
	public String toString() {
		// Only the id; the weight is not shown.
		return Integer.toString(id);
	}
}
