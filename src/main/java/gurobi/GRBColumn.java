package gurobi;

import java.util.ArrayList;

/**
  * A column: the coefficients of one variable in a list of linear constraints.
 **/

public class GRBColumn {
  /**
   * Parallel lists: index i in both is one term; repeated constraints stay separate terms.
   */
  private final ArrayList<Double> coeffs = new ArrayList<Double>();
  private final ArrayList<GRBConstr> constrs = new ArrayList<GRBConstr>();

  public void addTerm(double coeff, GRBConstr constr) {
    coeffs.add(coeff);
    constrs.add(constr);
  }

  public int size() {
    return constrs.size();
  }

  public GRBConstr getConstr(int i) {
    return constrs.get(i);
  }

  public double getCoeff(int i) {
    return coeffs.get(i);
  }
}
