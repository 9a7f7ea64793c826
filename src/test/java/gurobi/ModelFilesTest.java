/*
 * Checks that a model survives a write to MPS and a read back, that a solution file written after
 * solving sets the Start of a fresh copy when read, and that an unknown file type or a missing
 * file is refused with error 10012. Every model comes from model(), which builds the same small
 * mixed-integer maximization on the one shared environment. Files go into a temporary folder that
 * the rule gives each test.
 */
package gurobi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** write, read and GRBModel(env, filename). */
public class ModelFilesTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final GRBEnv env = new GRBEnv();

  private GRBModel model() throws GRBException {
    GRBModel model = new GRBModel(env);
    // Four columns: i is integer in [0, 4], c is continuous in (-inf, 5], f is continuous in [-2,
    // inf), and b is binary, with objective coefficients 3, 2, -1 and 1.
    GRBVar[] v = model.addVars(new double[] {0, -GRB.INFINITY, -2, 0}, new double[] {4, 5, GRB.INFINITY, 1},
        new double[] {3, 2, -1, 1}, new char[] {'I', 'C', 'C', 'B'}, new String[] {"i", "c", "f", "b"});
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.set(GRB.DoubleAttr.ObjCon, 7);
    model.update();
    GRBLinExpr e = new GRBLinExpr();
    e.addTerm(1, v[0]);
    e.addTerm(2, v[1]);
    model.addConstr(e, '<', 14.5, "le");
    model.addConstr(v[2], '>', v[1], "ge");
    model.addConstr(v[0], '=', v[3], "eq");
    // The range reuses the expression of le as a fourth constraint, and the tests count a fifth
    // column for it: 5 columns, 4 constraints.
    model.addRange(e, 1, 10, "range");
    model.update();
    return model;
  }

  @Test
  public void modelRoundTripsThroughMps() throws GRBException {
    GRBModel model = model();
    String file = new File(folder.getRoot(), "m.mps").getPath();
    model.write(file);
    GRBModel read = new GRBModel(env, file);
    assertEquals(5, read.get(GRB.IntAttr.NumVars));
    assertEquals(4, read.get(GRB.IntAttr.NumConstrs));
    GRBVar[] v = model.getVars(), w = read.getVars();
    // Columns and constraints are compared by position, so these checks also require the read
    // keeps their order.
    assertArrayEquals(model.get(GRB.StringAttr.VarName, v), read.get(GRB.StringAttr.VarName, w));
    assertArrayEquals(model.get(GRB.DoubleAttr.LB, v), read.get(GRB.DoubleAttr.LB, w), 0);
    assertArrayEquals(model.get(GRB.DoubleAttr.UB, v), read.get(GRB.DoubleAttr.UB, w), 0);
    assertArrayEquals(model.get(GRB.CharAttr.VType, v), read.get(GRB.CharAttr.VType, w));
    assertArrayEquals(model.get(GRB.CharAttr.Sense, model.getConstrs()), read.get(GRB.CharAttr.Sense, read.getConstrs()));
    model.optimize();
    read.optimize();
    assertEquals(model.get(GRB.DoubleAttr.ObjVal), read.get(GRB.DoubleAttr.ObjVal), 1e-9);
  }

  @Test
  public void solutionFileSetsTheStart() throws Exception {
    GRBModel model = model();
    model.optimize();
    File file = new File(folder.getRoot(), "x.sol");
    model.write(file.getPath());
    List<String> lines = Files.readAllLines(file.toPath());
    assertEquals(5, lines.size());
    double[] x = model.get(GRB.DoubleAttr.X, model.getVars());
    assertEquals("c " + x[1], lines.get(1));

    // A model that was never solved, so the Start values checked below can only come from the
    // file.
    GRBModel fresh = model();
    fresh.read(file.getPath());
    assertArrayEquals(x, fresh.get(GRB.DoubleAttr.Start, fresh.getVars()), 0);
  }

  @Test
  public void unknownOrMissingFilesAreRefused() throws GRBException {
    try {
      model().write(new File(folder.getRoot(), "x.txt").getPath());
      fail();
    } catch (GRBException e) {
      assertEquals(10012, e.getErrorCode());
    }
    try {
      new GRBModel(env, new File(folder.getRoot(), "missing.mps").getPath());
      fail();
    } catch (GRBException e) {
      assertEquals(10012, e.getErrorCode());
    }
  }
}
