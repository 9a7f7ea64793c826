/*
 * Keeps a linear expression as parallel coefficient and variable lists plus a constant, built term
 * by term and read back by index. Terms of one variable are stored separately here; the model test
 * reads 2x + 3x back from the model as a single term 5x.
 */
package gurobi;

import java.util.ArrayList;

/**
  * A linear expression: a constant plus a list of coefficient-variable terms.
 **/

public class GRBLinExpr implements GRBExpr {
  private double constant;
  private final ArrayList<Double> coeffs;
  private final ArrayList<GRBVar> vars;

  public GRBLinExpr() {
    constant = 0.0;
    coeffs = new ArrayList<Double>();
    vars = new ArrayList<GRBVar>();
  }

  /**
   * Copies the lists, so later additions to either expression leave the other alone; the variable
   * handles themselves are shared.
   */
  public GRBLinExpr(GRBLinExpr le) {
    constant = le.constant;
    coeffs = new ArrayList<Double>(le.coeffs);
    vars = new ArrayList<GRBVar>(le.vars);
  }

  public void addTerm(double coeff, GRBVar var) {
    coeffs.add(coeff);
    vars.add(var);
  }

  public void addConstant(double c) {
    constant += c;
  }

  /** Adds mult times le to this expression. */
  public void multAdd(double mult, GRBLinExpr le) {
    // For example, multAdd(2, x + 3) adds 6 to the constant and the term 2x.
    constant += mult * le.constant;
    for (int i = 0; i < le.size(); i++)
      addTerm(mult * le.getCoeff(i), le.getVar(i));
  }

  public int size() {
    return vars.size();
  }

  public GRBVar getVar(int i) {
    return vars.get(i);
  }

  public double getCoeff(int i) {
    return coeffs.get(i);
  }

  public double getConstant() {
    return constant;
  }
}
