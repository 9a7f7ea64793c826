package gurobi;

/**
  * An environment of the engine, on which models are made.
 **/

public class GRBEnv {
  /** Native pointer of the environment. */
  private final long env;

  /** Number of models made on this environment and not yet freed. */
  private int modelCnt;

  public GRBEnv() {
    // The environment pointer comes from the engine at construction.
    this(GurobiJni.loadenv());
  }

  GRBEnv(long env) {
    this.env = env;
  }

  long get() {
    return env;
  }

  /**
   * Synchronized so counts from several threads are not lost.
   */
  synchronized void modelCntIncrease() {
    modelCnt++;
  }

  synchronized void modelCntDecrease() {
    modelCnt--;
  }
}
