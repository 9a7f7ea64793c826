/*
 * Checks the models derived from a solved or unsolved model (relaxation, fixed, presolved, copy
 * and feasibility), the penalties returned by feasRelax and the IIS that computeIIS marks on an
 * infeasible model.
 */
package gurobi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Derived models, feasRelax and computeIIS. */
public class DerivedModelsTest {
  private final GRBEnv env = new GRBEnv();

  private static GRBLinExpr sum(GRBVar[] v, double coeff) {
    GRBLinExpr e = new GRBLinExpr();
    for (GRBVar x : v)
      e.addTerm(coeff, x);
    return e;
  }

  @Test
  public void derivesModelsFromAnIntegerProgram() throws GRBException {
    // maximize x + y with x, y integer, 2x + 2y <= 3
    GRBModel model = new GRBModel(env);
    // Maximize x + y over integers with 2x + 2y <= 3: the relaxation reaches 1.5, the integer
    // optimum 1.
    GRBVar[] v = model.addVars(null, null, new double[] {1, 1}, new char[] {'I', 'I'}, null);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    model.addConstr(sum(v, 2), '<', 3, "c");
    model.update();
    try {
      // A fixed model needs a solution first; without one the code expected is 20002.
      model.fixedModel();
      fail();
    } catch (GRBException e) {
      assertEquals(20002, e.getErrorCode());
    }

    GRBModel relaxed = model.relax();
    relaxed.optimize();
    assertEquals(1.5, relaxed.get(GRB.DoubleAttr.ObjVal), 1e-9);
    // relax leaves the original's variables integer.
    assertArrayEquals(new char[] {'I', 'I'}, model.get(GRB.CharAttr.VType, v));

    model.optimize();
    assertEquals(1, model.get(GRB.DoubleAttr.ObjVal), 1e-9);
    double[] x = model.get(GRB.DoubleAttr.X, v);
    GRBModel fixed = model.fixedModel();
    GRBVar[] fv = fixed.getVars();
    assertArrayEquals(new char[] {'C', 'C'}, fixed.get(GRB.CharAttr.VType, fv));
    // The fixed model pins each variable to its solved value as a continuous variable.
    assertArrayEquals(x, fixed.get(GRB.DoubleAttr.LB, fv), 0);
    assertArrayEquals(x, fixed.get(GRB.DoubleAttr.UB, fv), 0);

    for (GRBModel same : new GRBModel[] {model.presolve(), new GRBModel(model)}) {
      same.optimize();
      assertEquals(1, same.get(GRB.DoubleAttr.ObjVal), 1e-9);
    }
    GRBModel feasibility = model.feasibility();
    // The feasibility model keeps the constraints with an empty objective, so its optimum is 0.
    assertEquals(0, ((GRBLinExpr) feasibility.getObjective()).size());
    feasibility.optimize();
    assertEquals(2, feasibility.get(GRB.IntAttr.Status));
    assertEquals(0, feasibility.get(GRB.DoubleAttr.ObjVal), 0);
  }

  /** x + y >= 4, x + y <= 2, 0 <= x, y <= 1 */
  private GRBModel infeasible() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar[] v = model.addVars(new double[] {0, 0}, new double[] {1, 1}, null, null, new String[] {"x", "y"});
    model.update();
    // With both bounds at most 1, x + y reaches 2 at best, so at least 4 cannot hold.
    model.addConstr(sum(v, 1), '>', 4, "atLeast");
    model.addConstr(sum(v, 1), '<', 2, "atMost");
    model.update();
    return model;
  }

  @Test
  public void feasRelaxMinimizesThePenalty() throws GRBException {
    GRBModel model = infeasible();
    model.optimize();
    assertEquals(3, model.get(GRB.IntAttr.Status));
    // The smallest violation is 4 - 2 = 2, and relaxing the constraints adds two variables, for
    // four.
    assertEquals(2, model.feasRelax(0, true, false, true), 1e-9);
    assertEquals(4, model.get(GRB.IntAttr.NumVars));
    assertEquals(model.get(GRB.IntAttr.NumVars), model.getVars().length);
    assertEquals(model.get(GRB.IntAttr.NumConstrs), model.getConstrs().length);
    model.optimize();
    assertEquals(2, model.get(GRB.IntAttr.Status));

    double[] expected = {6, 4, 1};
    double[] penalty = {3, 1, 1};
    for (int type = 0; type < 3; type++) {
      GRBModel one = infeasible();
      GRBConstr[] first = {one.getConstrs()[0]};
      // Only atLeast may be relaxed, and its violation is 2: weighted sum 3·2 = 6, squares 1·2² =
      // 4, count of relaxed constraints 1.
      assertEquals(expected[type], one.feasRelax(type, true, null, null, null, first, new double[] {penalty[type]}), 1e-6);
      assertEquals(one.get(GRB.IntAttr.NumVars), one.getVars().length);
      assertEquals(one.get(GRB.IntAttr.NumConstrs), one.getConstrs().length);
      one.optimize();
      assertEquals(2, one.get(GRB.IntAttr.Status));
    }
  }

  @Test
  public void computeIISMarksAnIrreducibleSubset() throws GRBException {
    GRBModel model = infeasible();
    model.computeIIS();
    // atLeast with the two upper bounds is infeasible by itself; atMost and the lower bounds take
    // no part.
    assertArrayEquals(new int[] {1, 0}, model.get(GRB.IntAttr.IISConstr, model.getConstrs()));
    assertArrayEquals(new int[] {0, 0}, model.get(GRB.IntAttr.IISLB, model.getVars()));
    assertArrayEquals(new int[] {1, 1}, model.get(GRB.IntAttr.IISUB, model.getVars()));

    // Without atLeast the model is feasible, and computeIIS is expected to fail with code 10015.
    model.remove(model.getConstrs()[0]);
    model.update();
    try {
      model.computeIIS();
      fail();
    } catch (GRBException e) {
      assertEquals(10015, e.getErrorCode());
    }
  }
}
