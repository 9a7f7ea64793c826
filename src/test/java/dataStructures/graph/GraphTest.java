/*
 * Checks the graph types: Edge equality ignores direction, InducedSubGraph keeps exactly the edges
 * among its chosen vertices, and Graphs.writeGraphVizModel writes a DOT file with one rank block
 * per vertex weight and labels of the form color_weight.
 */
package dataStructures.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void edgesAreUndirected() {
		assertEquals(new Edge<String>("a", "b"), new Edge<String>("b", "a"));
		// Equal edges must hash alike, or hash sets of edges would hold both directions.
		assertEquals(new Edge<String>("a", "b").hashCode(), new Edge<String>("b", "a").hashCode());
		assertFalse(new Edge<String>("a", "b").equals(new Edge<String>("a", "c")));
	}

	@Test
	public void inducedSubGraphKeepsTheEdgesAmongItsVertices() {
		ExtendedSimpleGraphAjazenzList<Integer> cycle = new ExtendedSimpleGraphAjazenzList<Integer>();
		for (int v = 1; v <= 4; v++)
			cycle.addVertex(v);
		// v % 4 + 1 closes the cycle 1-2-3-4-1.
		for (int v = 1; v <= 4; v++)
			cycle.addEdge(v, v % 4 + 1);
		InducedSubGraph<Integer, Edge<Integer>> sub = new InducedSubGraph<Integer, Edge<Integer>>(cycle);
		sub.addVertex(1);
		sub.addVertex(2);
		sub.addVertex(4);
		// With vertices 1, 2 and 4, edges 1-2 and 4-1 remain, while 2-3 and 3-4 lose an endpoint.
		assertEquals(2, sub.edgeSet().size());
		assertTrue(sub.edgeSet().contains(new Edge<Integer>(1, 2)));
		assertTrue(sub.edgeSet().contains(new Edge<Integer>(4, 1)));
	}

	@Test
	public void writesOneRankBlockPerWeight() throws Exception {
		ExtendedSimpleGraphAjazenzList<VCounter> graph = new ExtendedSimpleGraphAjazenzList<VCounter>();
		// Weights 0, 3 and 3 give two blocks: the lowest weight is ranked source, and the two
		// weight-3 vertices share one block.
		VCounter a = new VCounter(1, 0), b = new VCounter(2, 3), c = new VCounter(3, 3);
		graph.addVertex(b);
		graph.addVertex(a);
		graph.addVertex(c);
		graph.addEdge(a, b);
		graph.addEdge(b, c);
		Map<VCounter, Integer> colors = new HashMap<VCounter, Integer>();
		colors.put(a, 0);
		colors.put(b, 1);
		colors.put(c, 0);
		File file = folder.newFile("g.dot");
		Graphs.writeGraphVizModel(graph, file.getPath(), new GraphColoring<VCounter, Edge<VCounter>>(colors));
		String dot = new String(Files.readAllBytes(file.toPath()));
		assertTrue(dot.startsWith("graph G {\nranksep =1.0;\n"));
		// The label is color, then weight, so b with color 1 and weight 3 reads "1_3". Inside a
		// block the vertices follow VCounter order, id 2 before id 3, although b was added first.
		assertTrue(dot.contains("{rank=source; 1[label=\"0_0\"]}\n{rank=same; 2[label=\"1_3\"]3[label=\"0_3\"]}\n"));
		assertTrue(dot.contains("1 -- 2;\n"));
		assertTrue(dot.contains("2 -- 3;\n"));
		assertTrue(dot.endsWith("}"));
	}
}
