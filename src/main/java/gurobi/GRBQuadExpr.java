package gurobi;

import java.util.ArrayList;

/**
  * A quadratic expression: a linear part plus a list of coefficient-variable-variable terms.
 **/

public class GRBQuadExpr implements GRBExpr {
  private final GRBLinExpr linexpr;
  private final ArrayList<Double> coeffs;
  private final ArrayList<GRBVar> vars1;
  private final ArrayList<GRBVar> vars2;

  public GRBQuadExpr() {
    this(new GRBLinExpr());
  }

  public GRBQuadExpr(GRBLinExpr le) {
    // Copied, so later changes to le do not reach this expression.
    linexpr = new GRBLinExpr(le);
    coeffs = new ArrayList<Double>();
    vars1 = new ArrayList<GRBVar>();
    vars2 = new ArrayList<GRBVar>();
  }

  public GRBQuadExpr(GRBQuadExpr qe) {
    linexpr = new GRBLinExpr(qe.linexpr);
    coeffs = new ArrayList<Double>(qe.coeffs);
    vars1 = new ArrayList<GRBVar>(qe.vars1);
    vars2 = new ArrayList<GRBVar>(qe.vars2);
  }

  /** Adds a linear term. */
  public void addTerm(double coeff, GRBVar var) {
    // Linear terms go to linexpr; the three quadratic lists are parallel.
    linexpr.addTerm(coeff, var);
  }

  /** Adds a quadratic term coeff * var1 * var2. */
  public void addTerm(double coeff, GRBVar var1, GRBVar var2) {
    // x*y and y*x stay two separate terms.
    coeffs.add(coeff);
    vars1.add(var1);
    vars2.add(var2);
  }

  public void addConstant(double c) {
    linexpr.addConstant(c);
  }

  /** Adds mult times qe to this expression. */
  public void multAdd(double mult, GRBQuadExpr qe) {
    // Adds qe's linear part too, scaled by mult.
    linexpr.multAdd(mult, qe.linexpr);
    for (int i = 0; i < qe.size(); i++)
      addTerm(mult * qe.getCoeff(i), qe.getVar1(i), qe.getVar2(i));
  }

  /** Adds mult times le to the linear part. */
  public void multAdd(double mult, GRBLinExpr le) {
    // Only the linear part changes.
    linexpr.multAdd(mult, le);
  }

  public GRBLinExpr getLinExpr() {
    // The internal expression, not a copy: terms added through it change this one.
    return linexpr;
  }

  /** The number of quadratic terms. */
  public int size() {
    // Counts quadratic terms only; linear ones are in getLinExpr().size().
    return coeffs.size();
  }

  public GRBVar getVar1(int i) {
    return vars1.get(i);
  }

  public GRBVar getVar2(int i) {
    return vars2.get(i);
  }

  public double getCoeff(int i) {
    return coeffs.get(i);
  }
}
