package gurobi;

/**
  * An objective expression: a GRBLinExpr or a GRBQuadExpr.
 **/

public interface GRBExpr {
}
