package gurobi;

/**
  * An error reported by GRBModel or its engine, with the engine's error code.
 **/

public class GRBException extends Exception {
  private final int errorCode;

  public GRBException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public GRBException(String message) {
    // Code 0 when none is given.
    this(message, 0);
  }

  public int getErrorCode() {
    return errorCode;
  }
}
