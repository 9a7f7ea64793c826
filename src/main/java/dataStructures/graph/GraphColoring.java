package dataStructures.graph;

import java.util.Map;

/**
 * The color of each vertex of a graph.
 */
public class GraphColoring<V, E> {
	private final Map<V, Integer> colors;

	public GraphColoring(Map<V, Integer> colors) {
		// Keeps the given map itself, so later changes to it show through here.
		this.colors = colors;
	}

	public Integer getColor(V v) {
		// Null for a vertex the map has no color for.
		return colors.get(v);
	}
}
