package gurobi;

/**
  * Constants and attribute names used by GRBModel.
 **/

public class GRB {
  public static final char BINARY = 'B';
  public static final char CONTINUOUS = 'C';
  public static final char INTEGER = 'I';
  public static final char SEMICONT = 'S';
  public static final char SEMIINT = 'N';
  /**
   * The tests also pass '<', '>' and '=' directly as senses.
   */
  public static final char LESS_EQUAL = '<';
  /**
   * Bounds of plus or minus INFINITY mean no bound, as in the tests' free variables.
   */
  public static final double INFINITY = 1e100;
  /**
   * Values of the ModelSense attribute.
   */
  public static final int MINIMIZE = 1;
  public static final int MAXIMIZE = -1;

  // Each attribute carries the kind of item it belongs to: 0 the model, 1 variables, 2 linear
  // constraints, 4 quadratic constraints (the size codes of checkattrsize).

  public enum IntAttr {
    NumVars(0), NumConstrs(0), NumSOS(0), NumQConstrs(0), NumQNZs(0), Status(0), ModelSense(0),
    IISLB(1), IISUB(1), IISConstr(2);
    final int kind;
    IntAttr(int kind) { this.kind = kind; }
  }

  public enum DoubleAttr {
    ObjCon(0), ObjVal(0), LB(1), UB(1), Obj(1), Start(1), X(1), RHS(2), QCRHS(4);
    final int kind;
    DoubleAttr(int kind) { this.kind = kind; }
  }

  public enum CharAttr {
    VType(1), Sense(2), QCSense(4);
    final int kind;
    CharAttr(int kind) { this.kind = kind; }
  }

  public enum StringAttr {
    ModelName(0), VarName(1), ConstrName(2), QCName(4);
    final int kind;
    StringAttr(int kind) { this.kind = kind; }
  }

  /**
    * Checks that an attribute belongs to the given kind of item.
    * @return 0 when it does, else an error code.
   **/

  static int checkattrsize(long model, String attrname, int size) {
    // An unknown name gives kind -1, which matches no size, so it also yields 10004; reading RHS
    // on variables gives 10004 in the tests.
    return kindOf(attrname) == size ? 0 : 10004;
  }

  /** The kind of item an attribute belongs to, or -1 for an unknown name. */
  static int kindOf(String attrname) {
    // The first match wins; every name occurs in only one enum.
    for (IntAttr a : IntAttr.values()) if (a.name().equals(attrname)) return a.kind;
    for (DoubleAttr a : DoubleAttr.values()) if (a.name().equals(attrname)) return a.kind;
    for (CharAttr a : CharAttr.values()) if (a.name().equals(attrname)) return a.kind;
    for (StringAttr a : StringAttr.values()) if (a.name().equals(attrname)) return a.kind;
    return -1;
  }
}
