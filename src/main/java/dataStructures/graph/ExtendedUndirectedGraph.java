package dataStructures.graph;

import java.util.List;

import org.jgrapht.UndirectedGraph;

/**
 * Adds a neighbor list to JGraphT's undirected graph interface.
 */
public interface ExtendedUndirectedGraph<V, E> extends UndirectedGraph<V, E> {

	/**
	 * Returns the vertices adjacent to v.
	 */
	List<V> getNeighbors(V v);
}
