/*
 * Checks GRBModel end to end: solving linear, integer and quadratic programs, status and error
 * codes, reading and changing the constraint matrix, attributes on arrays and slices, range
 * constraints, callbacks with terminate, and dispose. Expressions may use a variable only after
 * update, and several tests read results right after optimize.
 */
package gurobi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GRBModelTest {
  private final GRBEnv env = new GRBEnv();

  private static GRBLinExpr sum(double[] coeffs, GRBVar... vars) {
    GRBLinExpr e = new GRBLinExpr();
    for (int i = 0; i < vars.length; i++)
      e.addTerm(coeffs[i], vars[i]);
    return e;
  }

  /** maximize x + 2y + 3z with x, y, z binary and x + y + z <= 2 */
  private GRBModel knapsack() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar[] v = model.addVars(null, null, new double[] {1, 2, 3}, new char[] {GRB.BINARY, GRB.BINARY, GRB.BINARY},
        new String[] {"x", "y", "z"});
    // The variables must be updated in before addConstr uses them; 1186 expects the code 20001
    // otherwise.
    model.update();
    model.addConstr(sum(new double[] {1, 1, 1}, v), GRB.LESS_EQUAL, 2, "c");
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    // The best choice of two items is y and z, value 5.
    return model;
  }

  @Test
  public void solvesAnIntegerProgram() throws GRBException {
    GRBModel model = knapsack();
    model.optimize();
    assertEquals(2, model.get(GRB.IntAttr.Status));
    assertEquals(5, model.get(GRB.DoubleAttr.ObjVal), 1e-9);
    assertArrayEquals(new double[] {0, 1, 1}, model.get(GRB.DoubleAttr.X, model.getVars()), 1e-9);
  }

  @Test
  public void reportsInfeasibleAndUnbounded() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar x = model.addVar(-GRB.INFINITY, GRB.INFINITY, 1, GRB.CONTINUOUS, "x");
    model.update();
    model.addConstr(x, '>', 1, "lo");
    model.addConstr(x, '<', 0, "hi");
    model.optimize();
    assertEquals(3, model.get(GRB.IntAttr.Status));
    try {
      // No objective value exists for the infeasible model; reading it is expected to fail with
      // code 10005.
      model.get(GRB.DoubleAttr.ObjVal);
      fail();
    } catch (GRBException e) {
      assertEquals(10005, e.getErrorCode());
    }

    GRBModel unbounded = new GRBModel(env);
    // optimize runs here with no update, since the model has no constraint.
    unbounded.addVar(0, GRB.INFINITY, 1, GRB.CONTINUOUS, "x");
    unbounded.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    unbounded.optimize();
    assertEquals(5, unbounded.get(GRB.IntAttr.Status));
  }

  @Test
  public void solvesAQuadraticObjectiveAndReadsItBack() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar x = model.addVar(-GRB.INFINITY, GRB.INFINITY, 0, GRB.CONTINUOUS, "x");
    GRBVar y = model.addVar(-GRB.INFINITY, GRB.INFINITY, 0, GRB.CONTINUOUS, "y");
    model.update();
    model.addConstr(sum(new double[] {1, 1}, x, y), '=', 2, "c");
    GRBQuadExpr obj = new GRBQuadExpr();
    obj.addTerm(1, x, x);
    obj.addTerm(1, y, y);
    obj.addConstant(3);
    model.setObjective(obj, GRB.MINIMIZE);
    model.optimize();
    // Minimizing x² + y² + 3 with x + y = 2 gives x = y = 1 and 1 + 1 + 3 = 5.
    assertEquals(5, model.get(GRB.DoubleAttr.ObjVal), 1e-6);
    assertEquals(1, model.get(GRB.DoubleAttr.X, new GRBVar[] {x})[0], 1e-6);

    GRBQuadExpr back = (GRBQuadExpr) model.getObjective();
    assertEquals(2, back.size());
    // The objective is read back with the very variable handles used to build it.
    assertSame(x, back.getVar1(0));
    assertSame(y, back.getVar2(1));
    assertEquals(3, back.getLinExpr().getConstant(), 0);

    GRBLinExpr linear = sum(new double[] {2, 3}, x, x);
    model.setObjective(linear);
    GRBLinExpr read = (GRBLinExpr) model.getObjective();
    assertEquals(1, read.size());
    assertEquals(5, read.getCoeff(0), 0);
    // 2x + 3x comes back as one term 5x, and a linear objective drops all quadratic terms.
    assertEquals(0, model.get(GRB.IntAttr.NumQNZs));
  }

  @Test
  public void readsBackTheMatrixAsChanged() throws GRBException {
    GRBModel model = knapsack();
    GRBVar[] v = model.getVars();
    GRBConstr c = model.getConstrByName("c");
    assertSame(v[1], model.getVarByName("y"));
    // Unknown names give null, not an exception.
    assertNull(model.getVarByName("w"));
    assertNull(model.getConstrByName("w"));

    model.chgCoeff(c, v[0], 4);
    model.chgCoeffs(new GRBConstr[] {c, c}, new GRBVar[] {v[1], v[2]}, new double[] {0, 6});
    assertEquals(4, model.getCoeff(c, v[0]), 0);
    assertEquals(0, model.getCoeff(c, v[1]), 0);
    GRBLinExpr row = model.getRow(c);
    // Row c is then 4x + 0y + 6z; the zero term is left out, so z sits at index 1.
    assertEquals(2, row.size());
    assertSame(v[2], row.getVar(1));
    assertEquals(6, row.getCoeff(1), 0);

    GRBConstr d = model.addConstr(v[1], '>', v[2], "d");
    model.update();
    GRBColumn col = model.getCol(v[2]);
    assertEquals(2, col.size());
    assertSame(d, col.getConstr(1));
    // v[1] > v[2] is stored as y - z >= 0, giving z a coefficient of -1 in d, its second row after
    // c.
    assertEquals(-1, col.getCoeff(1), 0);

    model.remove(v[1]);
    model.remove(c);
    model.update();
    assertEquals(2, model.get(GRB.IntAttr.NumVars));
    assertEquals(1, model.get(GRB.IntAttr.NumConstrs));
    assertSame(d, model.getConstrByName("d"));
    assertSame(v[2], model.getVarByName("z"));
    assertEquals(1, model.getRow(d).size());
    // After removing y and c, row d keeps only -z, and the name lookups return the surviving
    // handles.
    assertEquals(-1, model.getCoeff(d, v[2]), 0);

    // a variable added since the last update is not yet in the model
    GRBVar w = model.addVar(0, 1, 0, GRB.CONTINUOUS, "w");
    try {
      model.addConstr(w, '<', 1, "e");
      fail();
    } catch (GRBException e) {
      assertEquals(20001, e.getErrorCode());
    }
  }

  @Test
  public void setsAndGetsAttributesOnArraysAndSlices() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar[] v = model.addVars(6, GRB.CONTINUOUS);
    model.update();
    GRBVar[][] grid = {{v[0], v[1], v[2]}, {v[3], v[4], v[5]}};
    // Nested arrays set and get attributes with the same shape.
    model.set(GRB.DoubleAttr.UB, grid, new double[][] {{1, 2, 3}, {4, 5, 6}});
    assertArrayEquals(new double[] {4, 5, 6}, model.get(GRB.DoubleAttr.UB, grid)[1], 0);
    GRBVar[][][] cube = {{{v[0], v[1]}}, {{v[2], v[3]}}};
    model.set(GRB.StringAttr.VarName, cube, new String[][][] {{{"a", "b"}}, {{"c", "d"}}});
    assertEquals("c", model.get(GRB.StringAttr.VarName, cube)[1][0][0]);
    // Start 2 and length 3 take values from the same positions, so v[2] and v[3] become B and v[4]
    // C; v[1] keeps its default C.
    model.set(GRB.CharAttr.VType, v, new char[] {'I', 'I', 'B', 'B', 'C', 'C'}, 2, 3);
    assertArrayEquals(new char[] {'C', 'B', 'B', 'C'}, model.get(GRB.CharAttr.VType, v, 1, 4));
    assertEquals("b", model.get(GRB.StringAttr.VarName, new GRBVar[] {v[1]})[0]);
    try {
      // A ragged value array does not match the variable grid.
      model.set(GRB.DoubleAttr.LB, grid, new double[][] {{1, 2, 3}, {4}});
      fail();
    } catch (GRBException e) {
      assertEquals("Wrong array dimensions", e.getMessage());
    }
    try {
      // RHS is a constraint attribute, so checkattrsize gives 10004 for variables.
      model.get(GRB.DoubleAttr.RHS, v);
      fail();
    } catch (GRBException e) {
      assertEquals(10004, e.getErrorCode());
    }
  }

  @Test
  public void keepsRangesAlignedWithTheEngine() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar x = model.addVar(0, 10, 1, GRB.CONTINUOUS, "x");
    model.update();
    GRBLinExpr e = sum(new double[] {1}, x);
    // Two-sided ranges come back as an added variable named Rg plus the constraint name, with
    // sense '='.
    model.addRange(e, 2, 5, "both");
    // the last one is free: its column leaves the solutions as they are
    model.addRanges(new GRBLinExpr[] {e, e, e}, new double[] {-GRB.INFINITY, 1, -GRB.INFINITY},
        new double[] {4, GRB.INFINITY, GRB.INFINITY}, null);
    model.update();
    assertEquals(3, model.getVars().length);
    assertEquals("Rgboth", model.get(GRB.StringAttr.VarName, model.getVars())[1]);
    // The bounds (-inf, 4] give '<' and [1, inf) give '>', while the free range is again '=' with
    // its own variable, for three variables in all.
    assertArrayEquals(new char[] {'=', '<', '>', '='}, model.get(GRB.CharAttr.Sense, model.getConstrs()));
    model.optimize();
    assertEquals(2, model.get(GRB.DoubleAttr.ObjVal), 1e-9);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.optimize();
    // x is held in [2, 4] by the ranges: min 2, max 4.
    assertEquals(4, model.get(GRB.DoubleAttr.ObjVal), 1e-9);
  }

  @Test
  public void callbackRunsAndTerminateStops() throws GRBException {
    GRBModel solved = knapsack();
    // A one-element array lets the anonymous callback change the count.
    int[] calls = new int[1];
    solved.setCallback(new GRBCallback() {
      @Override
      protected void callback() {
        calls[0]++;
        solved.terminate();
      }
    });
    solved.optimize();
    assertEquals(1, calls[0]);
    // terminate in the first call stops the solve: one call and status 11. Without a callback it
    // solves to 2, and reset returns it to 1.
    assertEquals(11, solved.get(GRB.IntAttr.Status));
    solved.setCallback(null);
    solved.optimize();
    assertEquals(2, solved.get(GRB.IntAttr.Status));
    solved.reset();
    assertEquals(1, solved.get(GRB.IntAttr.Status));
  }

  @Test
  public void disposeFreesTheModelOnce() throws GRBException {
    GRBModel model = knapsack();
    model.dispose();
    // A second dispose must not fail; later use is expected to give a nonzero code.
    model.dispose();
    try {
      model.get(GRB.IntAttr.NumVars);
      fail();
    } catch (GRBException e) {
      assertTrue(e.getErrorCode() != 0);
    }
  }
}
