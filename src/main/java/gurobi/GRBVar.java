package gurobi;

/**
  * Handle of a model's variable; colno is its index in the engine, -1 until the
  * next update(), and -3 - index while a removal is pending.
 **/

public class GRBVar {
  private int colno;

  GRBVar(long model, int colno) {
    this.colno = colno;
  }

  int getcolno() {
    // A pending removal of column 2 is stored as -5; -3 - colno gives 2 back.
    return colno;
  }

  void setcolno(int colno) {
    this.colno = colno;
  }
}
