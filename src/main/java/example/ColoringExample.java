/*
 * Builds a wheel graph, keeps the subgraph induced by six of its vertices and colors it with a
 * binary integer program under a time limit. The run fills the shared colors map, keeps any
 * exception in failure and sets endTime to the elapsed milliseconds. main must call runAlgorithm
 * and then join before it reads colors, failure, isStopped or getTime. It then prints the
 * coloring, writes it as a GraphViz file and prints the degree statistics of the six vertices.
 */
package example;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import benchmark.helpClasses.TimeBoundedApplication;
import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.GraphColoring;
import dataStructures.graph.Graphs;
import dataStructures.graph.InducedSubGraph;
import dataStructures.graph.VCounter;
import dataStructures.utils.ArrayS;
import gurobi.GRB;
import gurobi.GRBEnv;
import gurobi.GRBLinExpr;
import gurobi.GRBModel;
import gurobi.GRBVar;

/**
 * Colors an induced subgraph with as few colors as possible, by an integer program solved within a
 * time limit, and writes the coloring to coloring.dot.
 */
public class ColoringExample extends TimeBoundedApplication {
	private final InducedSubGraph<VCounter, Edge<VCounter>> graph;
	/**
	 * Holds one color index per vertex, filled by run and read by main only after join.
	 */
	private final Map<VCounter, Integer> colors = new HashMap<VCounter, Integer>();
	/**
	 * Stays null when the run ends normally; main reports it instead of a coloring.
	 */
	private Exception failure;

	public ColoringExample(InducedSubGraph<VCounter, Edge<VCounter>> graph) {
		// The limit is in seconds, as in the TimeBoundedApplication test, where an argument of 1
		// stops a run after at least 1000 ms.
		super(30);
		this.graph = graph;
	}

	@Override
	public void run() {
		try {
			// The position of a vertex in this array is its row in x; indexOf maps edge endpoints
			// back to that position.
			VCounter[] vertices = graph.vertexSet().toArray(new VCounter[0]);
			int n = vertices.length;
			GRBModel model = new GRBModel(new GRBEnv());
			// x[v][c]: vertex v has color c; used[c]: color c is used
			GRBVar[][] x = new GRBVar[n][n];
			for (int v = 0; v < n; v++)
				x[v] = model.addVars(n, GRB.BINARY);
			GRBVar[] used = model.addVars(n, GRB.BINARY);
			// Variables must be updated into the model before expressions use them; the model test
			// expects a constraint on a variable added since the last update to fail.
			model.update();
			GRBLinExpr objective = new GRBLinExpr();
			for (int c = 0; c < n; c++)
				objective.addTerm(1, used[c]);
			model.setObjective(objective, GRB.MINIMIZE);
			for (int v = 0; v < n; v++) {
				GRBLinExpr one = new GRBLinExpr();
				for (int c = 0; c < n; c++)
					one.addTerm(1, x[v][c]);
				model.addConstr(one, '=', 1, "color" + vertices[v]);
			}
			for (Edge<VCounter> e : graph.edgeSet()) {
				int u = indexOf(vertices, e.getSource()), v = indexOf(vertices, e.getTarget());
				for (int c = 0; c < n; c++) {
					GRBLinExpr both = new GRBLinExpr();
					both.addTerm(1, x[u][c]);
					both.addTerm(1, x[v][c]);
					// x[u][c] + x[v][c] <= used[c] keeps both endpoints off color c and forces
					// used[c] to 1 once either takes it, so the objective counts colors. Here 10
					// edges and 6 colors give 60 such rows, and the optimum is 3: the hub plus the
					// bipartite rim path 1-2-3-4-5 with chord 1-4.
					model.addConstr(both, GRB.LESS_EQUAL, used[c], "edge" + u + "_" + v + "_" + c);
				}
			}
			model.optimize();
			double[][] value = model.get(GRB.DoubleAttr.X, x);
			for (int v = 0; v < n; v++)
				for (int c = 0; c < n; c++)
					if (value[v][c] > 0.5)
						colors.put(vertices[v], c);
			model.dispose();
		} catch (Exception e) {
			failure = e;
		}
		// Set on failure too, so getTime always has a value once run returns.
		endTime = System.currentTimeMillis() - beginTime;
	}

	/**
	 * Compares by identity; the edge endpoints are the same VCounter objects added as vertices.
	 * Returns -1 when v is absent.
	 */
	private static int indexOf(VCounter[] vertices, VCounter v) {
		for (int i = 0; i < vertices.length; i++)
			if (vertices[i] == v)
				return i;
		return -1;
	}

	public static void main(String[] args) throws Exception {
		// a wheel: the hub 0 joined to the rim 1-2-3-4-5-6-1, plus the chord 1-4
		ExtendedSimpleGraphAjazenzList<VCounter> wheel = new ExtendedSimpleGraphAjazenzList<VCounter>();
		int[][] edges = { { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { 0, 5 }, { 0, 6 }, { 1, 2 }, { 2, 3 }, { 3, 4 },
				{ 4, 5 }, { 5, 6 }, { 6, 1 }, { 1, 4 } };
		// Degrees in the full wheel become the vertex weights: 6 for the hub, 4 for vertices 1 and
		// 4, 3 for the rest.
		int[] degree = new int[7];
		for (int[] e : edges) {
			degree[e[0]]++;
			degree[e[1]]++;
		}
		VCounter[] v = new VCounter[7];
		for (int i = 0; i < v.length; i++) {
			v[i] = new VCounter(i, degree[i]);
			wheel.addVertex(v[i]);
		}
		for (int[] e : edges)
			wheel.addEdge(v[e[0]], v[e[1]]);

		// the subgraph without vertex 6
		InducedSubGraph<VCounter, Edge<VCounter>> sub = new InducedSubGraph<VCounter, Edge<VCounter>>(wheel);
		for (int i = 0; i < 6; i++)
			sub.addVertex(v[i]);

		ColoringExample example = new ColoringExample(sub);
		example.runAlgorithm();
		example.join();
		// isStopped tells a run cut off by the time limit from one that ended by an exception.
		if (example.isStopped() || example.failure != null) {
			System.out.println("No coloring: " + (example.isStopped() ? "time limit reached" : example.failure));
			return;
		}
		System.out.println("Subgraph: " + sub.vertexSet().size() + " vertices, " + sub.edgeSet().size() + " edges");
		System.out.println("Coloring: " + example.colors + " (" + example.getTime() + " ms)");
		Graphs.writeGraphVizModel(sub, "coloring.dot", new GraphColoring<VCounter, Edge<VCounter>>(example.colors));
		System.out.println("Written to coloring.dot");

		// The count of distinct colors can differ from the highest index plus one, since the
		// solver may pick any of the n color indices.
		System.out.println("Colors used: " + new HashSet<Integer>(example.colors.values()).size()
				+ ", highest color " + ArrayS.max(example.colors.values().toArray(new Integer[0])));
		int[] weights = new int[6];
		for (int i = 0; i < 6; i++)
			weights[i] = v[i].getWeight();
		// The weights are 6, 4, 3, 3, 4, 3 with mean 23/6, about 3.83. Divided by n - 1 as in the
		// ArrayS test, the deviation is about 1.17.
		System.out.println("Degree mean " + ArrayS.mean(weights) + ", standard deviation "
				+ ArrayS.standardDeviation(weights));
	}
}
