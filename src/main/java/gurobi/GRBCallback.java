package gurobi;

/**
  * A user callback, set with GRBModel.setCallback and called during optimize.
 **/

public abstract class GRBCallback {
  /** Native pointer of the model being optimized. */
  protected long model;

  /** Number of variables of that model. */
  protected int cols;

  /** Pointer to the callback data. */
  protected long cbdata;

  /** Place within the optimization. */
  protected int where;

  /** The caller's code, run at each call. */
  protected abstract void callback() throws GRBException;

  /**
   * The fields are overwritten before each call, so callback() always reads the current model and
   * place.
   */
  void setandcall(long model, int cols, long cbdata, int where) throws GRBException {
    this.model = model;
    this.cols = cols;
    this.cbdata = cbdata;
    this.where = where;
    callback();
  }
}
