/*
 * Writes an undirected graph as a GraphViz DOT file: vertices, cast to VCounter, are visited in
 * sorted order and grouped into rank blocks by weight, each labelled with its color and weight,
 * followed by one line per edge.
 */
package dataStructures.graph;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.jgrapht.UndirectedGraph;

public final class Graphs {

	public static <V, E> void writeGraphVizModel(UndirectedGraph<V, E> graph, String filePath,
			GraphColoring<V, E> coloring) throws IOException {

		FileWriter writer = new FileWriter(new File(filePath));
		writer.write("graph G {\n");
		writer.write("ranksep =1.0;\n");

		// The TreeSet orders vertices, so they must be comparable; vertices share a rank block
		// only when equal weights sit next to each other in this order.
		Set<V> vertexSet = new TreeSet<V>(graph.vertexSet());

		// group vertices of equal weight into the same rank
		boolean first = true;
		int rank = -1;
		for (V v : vertexSet) {
			// A change in weight closes the open block and starts a new one, and weight 0 starts a
			// source rank.
			if (rank != ((VCounter) v).getWeight()) {
				rank = ((VCounter) v).getWeight();
				if (!first) {
					writer.write("}\n");
				} else {
					first = false;
				}
				if (rank == 0) {
					writer.write("{rank=source; ");
				} else {
					writer.write("{rank=same; ");
				}
			}
			writer.write(v.toString() + "[label=\"" + coloring.getColor(v) + "_" + ((VCounter) v).getWeight()
					+ "\"]");
		}
		writer.write("}\n");

		for (E edge : graph.edgeSet()) {
			writer.write(graph.getEdgeSource(edge) + " -- " + graph.getEdgeTarget(edge) + ";\n");
		}

		writer.write("}");
		writer.close();
	}
}
