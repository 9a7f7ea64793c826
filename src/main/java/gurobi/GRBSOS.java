package gurobi;

/**
  * Handle of a model's SOS constraint; index is its index in the engine, -1 until the
  * next update(), and -3 - index while a removal is pending.
 **/

public class GRBSOS {
  private int index;

  GRBSOS(long model, int index) {
    this.index = index;
  }

  int getindex() {
    // A pending removal of index 2 is stored as -5; -3 - index gives 2 back.
    return index;
  }

  void setindex(int index) {
    this.index = index;
  }
}
