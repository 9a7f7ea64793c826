package gurobi;

/**
  * Handle of a model's linear constraint; rowno is its index in the engine, -1 until the
  * next update(), and -3 - index while a removal is pending.
 **/

public class GRBConstr {
  private int rowno;

  GRBConstr(long model, int rowno) {
    this.rowno = rowno;
  }

  /**
   * Package-private: only code in gurobi reads or moves the index.
   */
  int getrowno() {
    return rowno;
  }

  /**
   * A pending removal of index 2 is stored as -3 - 2 = -5; -3 - rowno gives 2 back.
   */
  void setrowno(int rowno) {
    this.rowno = rowno;
  }
}
