package dataStructures.graph;

import java.util.List;

import org.jgrapht.graph.SimpleGraph;

/**
 * A simple undirected graph whose edges are the project's own Edge objects.
 */
public class ExtendedSimpleGraphAjazenzList<V> extends SimpleGraph<V, Edge<V>>
		implements ExtendedUndirectedGraph<V, Edge<V>> {

	/**
	 * Edges are made by the supplier below; SimpleGraph refuses loops and parallel edges.
	 */
	public ExtendedSimpleGraphAjazenzList() {
		super((s, t) -> new Edge<V>(s, t));
	}

	@Override
	public List<V> getNeighbors(V v) {
		// The list comes from JGraphT's Graphs helper, not from a stored adjacency list.
		return org.jgrapht.Graphs.neighborListOf(this, v);
	}
}
