/*
 * Checks semicontinuous and semi-integer variables, SOS constraints of types 1 and 2 and a
 * quadratic constraint on small models, including reading constraints back, removing them and
 * re-solving. Each model is built on one shared environment.
 */
package gurobi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Semicontinuous variables, SOS constraints and quadratic constraints. */
public class ConstraintKindsTest {
  private final GRBEnv env = new GRBEnv();

  /** minimize x + 2y, x of the type in [lb, 5] and y in [0, 0.5] after it, with x + y >= rhs */
  private double[] minimizeSemi(char type, double lb, double rhs) throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar x = model.addVar(lb, 5, 1, type, "x");
    GRBVar y = model.addVar(0, 0.5, 2, GRB.CONTINUOUS, "y");
    model.update();
    GRBLinExpr sum = new GRBLinExpr();
    sum.addTerm(1, x);
    sum.addTerm(1, y);
    // x + y >= rhs, with y at most 0.5, so y alone cannot cover rhs 1.
    model.addConstr(sum, '>', rhs, "c");
    model.optimize();
    return model.get(GRB.DoubleAttr.X, new GRBVar[] {x, y});
  }

  @Test
  public void semicontinuousIsZeroOrWithinItsBounds() throws GRBException {
    // With rhs 1, x must be at least 0.5, hence 2, cost 2. With rhs 0.2, y = 0.2 costs 0.4, below
    // any nonzero x. Semi-integer with lower bound 2.5 rounds up to 3.
    assertArrayEquals(new double[] {2, 0}, minimizeSemi(GRB.SEMICONT, 2, 1), 1e-9);
    assertArrayEquals(new double[] {0, 0.2}, minimizeSemi(GRB.SEMICONT, 2, 0.2), 1e-9);
    assertArrayEquals(new double[] {3, 0}, minimizeSemi(GRB.SEMIINT, 2.5, 1), 1e-9);
  }

  /** maximize x + 2y + 3z, each in [0, 1], with one SOS over them */
  private GRBModel sosModel(int type, double[] ub) throws GRBException {
    GRBModel model = new GRBModel(env);
    // The nulls leave the lower bounds, types and names to their defaults.
    GRBVar[] v = model.addVars(null, ub, new double[] {1, 2, 3}, null, null);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    model.addSOS(v, new double[] {1, 2, 3}, type);
    return model;
  }

  @Test
  public void sosLimitsTheNonzeros() throws GRBException {
    double[] ub = {1, 1, 1};
    GRBModel one = sosModel(1, ub);
    one.optimize();
    // Type 1 allows one nonzero, so z alone gives 3.
    assertEquals(3, one.get(GRB.DoubleAttr.ObjVal), 1e-9);
    assertArrayEquals(new double[] {0, 0, 1}, one.get(GRB.DoubleAttr.X, one.getVars()), 1e-9);

    GRBModel two = sosModel(2, ub);
    two.optimize();
    // Type 2 allows two nonzeros adjacent in weight order: y and z give 5, while x and z are not
    // adjacent.
    assertEquals(5, two.get(GRB.DoubleAttr.ObjVal), 1e-9);
    assertArrayEquals(new double[] {0, 1, 1}, two.get(GRB.DoubleAttr.X, two.getVars()), 1e-9);

    GRBVar[] members = new GRBVar[3];
    double[] weights = new double[3];
    int[] type = new int[1];
    assertEquals(3, two.getSOS(two.getSOSs()[0], members, weights, type));
    assertArrayEquals(two.getVars(), members);
    assertArrayEquals(new double[] {1, 2, 3}, weights, 0);
    assertEquals(2, type[0]);

    // optimize alone is expected to apply the pending removal; with no SOS left all three reach 1,
    // for 6.
    two.remove(two.getSOSs()[0]);
    two.optimize();
    assertEquals(0, two.get(GRB.IntAttr.NumSOS));
    assertEquals(6, two.get(GRB.DoubleAttr.ObjVal), 1e-9);

    // members not in column order keep their own weights
    GRBVar[] v = two.getVars();
    // Weights follow the given member order, not column order, so v[2] comes first with weight 1.
    two.addSOS(new GRBVar[] {v[2], v[0]}, new double[] {1, 2}, 1);
    two.update();
    assertEquals(2, two.getSOS(two.getSOSs()[0], members, weights, type));
    assertSame(v[2], members[0]);
    assertSame(v[0], members[1]);
    assertEquals(1, weights[0], 0);
  }

  @Test
  public void sosMemberNeedsFiniteBounds() throws GRBException {
    GRBModel model = sosModel(1, null);
    try {
      model.optimize();
      fail();
    } catch (GRBException e) {
      // An SOS member left without an upper bound is expected to fail with code 10003.
      assertEquals(10003, e.getErrorCode());
    }
  }

  @Test
  public void quadraticConstraintIsMetByCuts() throws GRBException {
    GRBModel model = new GRBModel(env);
    GRBVar x = model.addVar(0, 10, 1, GRB.CONTINUOUS, "x");
    GRBVar y = model.addVar(0, 10, 1, GRB.CONTINUOUS, "y");
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    GRBQuadExpr circle = new GRBQuadExpr();
    circle.addTerm(1, x, x);
    circle.addTerm(1, y, y);
    GRBQConstr qc = model.addQConstr(circle, GRB.LESS_EQUAL, 2, "circle");
    model.optimize();
    // Maximizing x + y on x² + y² <= 2 gives (1, 1) and 2; the loose tolerances allow for cuts
    // that only approximate the circle.
    assertEquals(2, model.get(GRB.DoubleAttr.ObjVal), 1e-4);
    assertArrayEquals(new double[] {1, 1}, model.get(GRB.DoubleAttr.X, model.getVars()), 1e-2);

    GRBQuadExpr row = model.getQCRow(qc);
    assertEquals(2, row.size());
    // Terms come back in the order added, so the second is y·y.
    assertSame(y, row.getVar1(1));
    assertSame(y, row.getVar2(1));
    assertEquals(1, row.getCoeff(1), 0);
    GRBQConstr[] qcs = model.getQConstrs();
    assertEquals(2, model.get(GRB.DoubleAttr.QCRHS, qcs)[0], 0);
    assertEquals('<', model.get(GRB.CharAttr.QCSense, qcs)[0]);
    assertEquals("circle", model.get(GRB.StringAttr.QCName, qcs)[0]);

    model.remove(qc);
    model.update();
    assertEquals(0, model.get(GRB.IntAttr.NumQConstrs));
    model.optimize();
    // Without the circle both reach their bound of 10.
    assertEquals(20, model.get(GRB.DoubleAttr.ObjVal), 1e-9);
  }
}
