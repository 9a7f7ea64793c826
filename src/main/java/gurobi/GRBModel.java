package gurobi;

import java.util.Vector;

/**
  * This class implements the persistent Gurobi optimization model.
  * Methods to create and modify the mathematical model can be found in
  * this class. Methods that operate on the model as a whole (solving it,
  * computing IIS) are also included here.
 **/

public class GRBModel {
  /** Bound that defines the range constraints. */
  private static final double RANGEBD = 1.0e25;

  /** Pointer to callback object used to receive callback notification. */
  private GRBCallback cb;
  
  /** The associated environment. */
  private GRBEnv genv;

  /** Native pointer of the associated environment. */
  private long env;

  /** Pointer to the Gurobi structure. */
  private long model;

  /** Pointer to callback data. */
  private long cbdata;

  /** Pointer to user data. */
  private long usrdata;

  /** Place within the callback. */
  private int where;

  /** Number of variables in the model. */
  private int cols;

  /** Number of constraints in the model. */
  private int rows;

  /** Number of SOSs in the model. */
  private int numsos;

  /** Number of quadratic constraints in the model. */
  private int numqconstrs;

  /** 
    * Flag indicating whether or not the model has already
    * been freed.
    */
  private int isfreed;

  /** Array that contains the model's variables. */
  private Vector<GRBVar> vars;

  /** Array that contains the model's constraints. */
  private Vector<GRBConstr> constrs;

  /** Array that contains the model's SOSs. */
  private Vector<GRBSOS> sos;

  /** Array that contains the model's quadratic constraints. */
  private Vector<GRBQConstr> qconstrs;  


  /**
    * Default constructor.
    * Creates an empty shell that relax, fixedModel, presolve and
    * feasibility fill in.
   **/

  GRBModel() {
    cb = null;
    genv = null;
    env = 0;
    model = 0;
    cbdata = 0;
    usrdata = 0;
    where = 0;
    cols = 0;
    rows = 0;
    numsos = 0;
    numqconstrs = 0;
    isfreed = 0;
    vars = new Vector<GRBVar> ();
    constrs = new Vector<GRBConstr> ();
    sos = new Vector<GRBSOS> ();
    qconstrs = new Vector<GRBQConstr> ();
  }


  /**
    * Create an empty model.
    * @param xenv Associated environment.
   **/

  public GRBModel(GRBEnv xenv) throws GRBException {
    cb = null;
    genv = xenv;
    env = xenv.get();
    int[] error = new int[1];
    model = GurobiJni.newmodel(error, env, null, 0,
                               null, null, null, null, null);
    // Fails if either an error code is set or no model pointer is returned.
    if (error[0] != 0 || model == 0)
      throw new GRBException("Failed to create model", error[0]);
    populate();

    // Increment model count
    genv.modelCntIncrease();
  }


  /**
    * Create a model from a file.
    * @param xenv     Associated environment.
    * @param filename Input file name.
   **/

  public GRBModel(GRBEnv xenv, String filename) throws GRBException {
    cb = null;
    genv = xenv;
    env = xenv.get();
    model = GurobiJni.readmodel(env, filename);
    if (model == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 10012);
    populate();

    // Increment model count
    genv.modelCntIncrease();    
  }


  /**
    * Clone a model.
    * @param xmodel Model to clone.
   **/

  public GRBModel(GRBModel xmodel) throws GRBException {
    cb = null;
    genv = xmodel.genv;
    env = xmodel.env;
    // The copy shares the same environment pointer as the source model.
    model = GurobiJni.copymodel(xmodel.model);
    populate();

    // Increment model count
    genv.modelCntIncrease();    
  }


  /**
    * Retrieve the model pointer.
    * @return Native model pointer.
   **/

  long get() {
    return model;
  }


  /**
    * Query the [cols, rows, numsos, numqconstrs] and allocate and initialize the vars, cons, sos and qconstrs array.
   **/

  void populate() throws GRBException {
    // The Java lists are rebuilt from the native counts, with wrapper i taking native index i.
    cols = get(GRB.IntAttr.NumVars);
    rows = get(GRB.IntAttr.NumConstrs);
    numsos = get(GRB.IntAttr.NumSOS);
    numqconstrs = get(GRB.IntAttr.NumQConstrs);
    vars = new Vector<GRBVar> ();
    constrs = new Vector<GRBConstr> ();
    sos = new Vector<GRBSOS> ();
    qconstrs = new Vector<GRBQConstr> ();
    for (int i = 0; i < cols; i++)
     vars.addElement(new GRBVar(model,i));
    for (int i = 0; i < rows; i++)
      constrs.addElement(new GRBConstr(model,i));
    for (int i = 0; i < numsos; i++)
      sos.addElement(new GRBSOS(model,i));
    for (int i = 0; i < numqconstrs; i++)
      qconstrs.addElement(new GRBQConstr(model,i));
  }


  /**
    * Dispose of Gurobi structures. This method can be issued before
    * finalize is invoked, for example in case one wants to force
    * the release of the memory allocated by Gurobi.
   **/

  public void dispose() {
    // Guarded by isfreed, so the model count is decreased and the model freed at most once,
    // whether by dispose or finalize.
    if (isfreed == 0) {
      // Decrease model count
      genv.modelCntDecrease();
      GurobiJni.freemodel(model);
    }
    isfreed = 1;
  }


  /**
    * Let the GC do a correct cleanup of Gurobi structures.
   **/

  @Override
  protected void finalize() {
    // Skipped when dispose() already ran.
    if (isfreed == 0) {
      // Decrease model count
      genv.modelCntDecrease();
      GurobiJni.freemodel(model);
    }
    isfreed = 1;
  }


  /**
    * Read a model from a file.
    * @param filename Input file name.
   **/

  public void read (String filename) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    int error = GurobiJni.read(model, filename);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Write a model to a file.
    * @param filename  Output file name.
   **/

  public void write(String filename) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    int error = GurobiJni.write(model, filename);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Create the relaxation of a model.
    * @return Relaxed model.
   **/

  public GRBModel relax() throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    // The empty shell has no native model yet; it gets the derived model and its own lists from
    // populate().
    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = env;
    newmodel.model = GurobiJni.relaxmodel(model);
    if (newmodel.model == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);
    newmodel.populate();

    // Increment model count
    newmodel.genv.modelCntIncrease();
    
    return newmodel;
  }


  /**
    * Create the fixed model associated with a MIP model.
    * @return Fixed model.
   **/

  public GRBModel fixedModel() throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = env;
    newmodel.model = GurobiJni.fixedmodel(model);
    if (newmodel.model == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);
    newmodel.populate();

    // Increment model count
    newmodel.genv.modelCntIncrease();
    
    return newmodel;
  }


  /**
    * Create the presolved model associated with a model.
    * @return Presolved model.
   **/

  public GRBModel presolve() throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = env;
    newmodel.model = GurobiJni.presolvemodel(model);
    if (newmodel.model == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);
    newmodel.populate();

    // Increment model count
    newmodel.genv.modelCntIncrease();
    
    return newmodel;
  }


  /**
    * Create the feasibility model associated with a MIP model.
    * @return Feasibility model.
   **/

  public GRBModel feasibility() throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = env;
    newmodel.model = GurobiJni.feasibility(model);
    if (newmodel.model == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);
    newmodel.populate();

    // Increment model count
    newmodel.genv.modelCntIncrease();
    
    return newmodel;
  }


  /**
    * Create a feasibility relaxation of the model.
    * @param relaxobjtype  Type of relaxation to perform.
    * @param minrelax      Indication whether to minimize or not. If true, find the minimum weighted relaxation.
    * @param vrelax        Controls whether we penalize relaxations to variable bounds.
    * @param crelax        Controls whether we penalize relaxations to constraint rhs's.
    * @return              Penalty for relaxing the model.
    */

    public double feasRelax(int relaxobjtype,
                            boolean minrelax,
                            boolean vrelax,
                            boolean crelax)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    if (relaxobjtype <  0 ||
        relaxobjtype > 2)
      throw new GRBException("Invalid arguments", 10003);
    int vlen, clen;
    // A length of -1 tells feasRelaxP to relax every item with unit penalty.
    if (vrelax) vlen = -1; else vlen = 0;
    if (crelax) clen = -1; else clen = 0;
    // Nothing to relax, so the model is left unchanged and the penalty is 0.
    if (vlen == 0 && clen == 0)
      return 0.0;
    return feasRelaxP(relaxobjtype, minrelax, vlen, clen,
                      null, null, null,
                      null, null);
  }


  /**
    * Create a feasibility relaxation of the model.
    * @param relaxobjtype  Type of relaxation to perform.
    * @param minrelax      Indication whether to minimize or not. If true, find the minimum weighted relaxation.
    * @param xvars         Subset of variables to relax.
    * @param lbpen         Linear penalties for relaxing variable lower bounds. This should correspond on an element-by-element basis to the xvars argument. That is, lbpen[i] indicates the penalty for relaxing the lower bound of the xvars[i] variable.
    * @param ubpen         Linear penalties for relaxing variable upper bounds. This should correspond on an element-by-element basis to the xvars argument.
    * @param xconstrs      Subset of constraints to relax.
    * @param rhspen        Linear penalties for relaxing constraint right hand sides. This should correspond on an element-by-element basis to the xconstr argument.
    * @return              Penalty for relaxing the model.
    */

    public double feasRelax(int relaxobjtype,
                            boolean minrelax,
                            GRBVar[] xvars, double[] lbpen, double[] ubpen,
                            GRBConstr[] xconstrs, double[] rhspen)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    if (relaxobjtype <  0 ||
        relaxobjtype > 2)
      throw new GRBException("Invalid arguments", 10003);
    // vlen and clen are capped at the model size; a longer array is truncated.
    int vlen = cols; int clen = rows;
    if (xvars != null) {
      if (xvars.length < vlen) vlen = xvars.length;
    } else vlen = 0;
    if (xconstrs != null) {
      if (xconstrs.length < clen) clen = xconstrs.length;
    } else clen = 0;
    return feasRelaxP(relaxobjtype, minrelax, vlen, clen,
                      xvars, lbpen, ubpen,
                      xconstrs, rhspen);
  }


  /**
    * Private workhorse (see above).
    * @param relaxobjtype  Type of relaxation to perform.
    * @param xminrelax     Indication whether to minimize or not. If true, find the minimum weighted relaxation.
    * @param vlen          Number of variables to relax; -1 relaxes all variables with unit penalty.
    * @param clen          Number of constraints to relax; -1 relaxes all constraints with unit penalty.
    * @param xvars         Subset of variables to relax.
    * @param lbpen         Linear penalties for relaxing variable lower bounds. This should correspond on an element-by-element basis to the xvars argument. That is, lbpen[i] indicates the penalty for relaxing the lower bound of the xvars[i] variable.
    * @param ubpen         Linear penalties for relaxing variable upper bounds. This should correspond on an element-by-element basis to the xvars argument.
    * @param xconstrs      Subset of constraints to relax.
    * @param rhspen        Linear penalties for relaxing constraint right hand sides. This should correspond on an element-by-element basis to the xconstr argument.
    * @return              Penalty for relaxing the model.
    */

  private double feasRelaxP(int relaxobjtype,
                            boolean xminrelax,
                            int vlen, int clen,
                            GRBVar[] xvars, double[] lbpen, double[] ubpen,
                            GRBConstr[] xconstrs, double[] rhspen)
    throws GRBException {

    double[] plb = null;
    double[] pub = null;
    double[] prhs = null;
    int minrelax;
    if (xminrelax) minrelax = 1; else minrelax = 0;
    if (vlen != 0) {
      plb = new double[cols];
      pub = new double[cols];
      // With an explicit subset, unlisted items get infinite penalty, so they are never relaxed.
      if (vlen > 0) {
        for (int j = 0; j < cols; j++) {
          plb[j] = GRB.INFINITY;
          pub[j] = GRB.INFINITY;
        }
      } else {
        // With -1 every item gets penalty 1.0.
        for (int j = 0; j < cols; j++) {
          plb[j] = 1.0;
          pub[j] = 1.0;
        }
      }
      // This loop is skipped when vlen is -1, so xvars may be null in that case.
      for (int k = 0; k < vlen; k++) {
        int j = xvars[k].getcolno();
        if (j < 0 || j >= cols)
          throw new GRBException("Variable not in model", 20001);
        // Penalty arrays shorter than the subset leave the default for the remaining items.
        if (k < lbpen.length) plb[j] = lbpen[k];
        if (k < ubpen.length) pub[j] = ubpen[k];
      }
    }
    if (clen != 0) {
      prhs = new double[rows];
      if (clen > 0) {        
        for (int i = 0; i < rows; i++)
          prhs[i] = GRB.INFINITY;
      } else {        
        for (int i = 0; i < rows; i++)
          prhs[i] = 1.0;
      }
      for (int k = 0; k < clen; k++) {
        int i = xconstrs[k].getrowno();
        if (i < 0 || i >= rows)
          throw new GRBException("Constraint not in model", 20001);
        if (k < rhspen.length) prhs[i] = rhspen[k];
      }
    }
    double[] feasobj = new double[1];
    int error = GurobiJni.feasrelax(model, relaxobjtype, minrelax,
                                    plb, pub, prhs, feasobj);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    // feasrelax adds columns and rows to this model; new wrappers are appended for them so the
    // lists keep matching the native counts.
    int xcols = get(GRB.IntAttr.NumVars);
    int xrows = get(GRB.IntAttr.NumConstrs);
    int xnumqconstrs = get(GRB.IntAttr.NumQConstrs);
    for (int i = cols; i < xcols; i++)
      vars.addElement(new GRBVar(model,i));
    for (int i = rows; i < xrows; i++)
      constrs.addElement(new GRBConstr(model,i));
    for (int i = numqconstrs; i < xnumqconstrs; i++)
      qconstrs.addElement(new GRBQConstr(model,i));    
    cols = xcols;
    rows = xrows;
    numqconstrs = xnumqconstrs;
    return feasobj[0];
  }


  /**
    * Retrieve variables. Queries a model's variables by index.
    * @param i       Variable index. The first variable has index 0.
    * @return        Variable.
   **/

  public GRBVar getVar(int i) {
    if (i < 0 || i >= cols)
      return null;
    return vars.elementAt(i);
  }


  /**
    * Retrieve all model variables.
    * @return        Array of variables.
   **/

  public GRBVar[] getVars() {
    int i,k;
    GRBVar v;
    // An empty model returns null, not an empty array.
    if ( cols == 0 ) return null;
    k = 0;
    GRBVar[] xvars = new GRBVar[ cols ];
    for (i = 0; i < cols; i++) {
      v = vars.elementAt(i);
      xvars[k++] = v;
    }
    return xvars;
  }


  /**
    * Retrieve a specified variable. Queries a model's variables by name.
    * Note that <CODE>null</CODE> will be returned if a variable with the
    * specified name is not available.
    * @param name    Variable name.
    * @return        Variable.
   **/

  public GRBVar getVarByName(String name)
    throws GRBException {
    int[] index = new int[1];
    index[0] = -1;
    int error = GurobiJni.getvarbyname(model, name, index);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);    
    // A negative index means no item with that name exists.
    if (index[0] < 0)
      return null;
    else
      return vars.elementAt(index[0]);
  }


  /**
    * Retrieve constraints. Queries a model's constraints by index.
    * @param i       Constraint index. The first constraint has index 0.
    * @return        Constraint.
   **/

  public GRBConstr getConstr(int i) {
    if (i < 0 || i >= rows)
      return null;
    return constrs.elementAt(i);
  }


  /**
    * Retrieve all model constraints.
    * @return        Array of constraints.
   **/

  public GRBConstr[] getConstrs() {
    int i,k;
    GRBConstr c;
    if ( rows == 0 ) return null;
    k = 0;
    GRBConstr[] xconstrs = new GRBConstr[ rows ];
    for (i = 0; i < rows; i++) {
      c = constrs.elementAt(i);
      xconstrs[k++] = c;
    }
    return xconstrs;
  }


  /**
    * Retrieve a specified constraint. Queries a model's constraints by name.
    * Note that <CODE>null</CODE> will be returned if a constraint with the
    * specified name is not available.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr getConstrByName(String name)
    throws GRBException {
    int[] index = new int[1];
    index[0] = -1;
    int error = GurobiJni.getconstrbyname(model, name, index);    
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);    
    if (index[0] < 0)
      return null;
    else
      return constrs.elementAt(index[0]);
  }


  /**
    * Retrieve all SOS constraints.
    * @return        Array of SOS constraints.
   **/

  public GRBSOS[] getSOSs() {
    int i,k;
    GRBSOS c;
    if ( numsos == 0 ) return null;
    k = 0;
    GRBSOS[] xsoss = new GRBSOS[ numsos ];
    for (i = 0; i < numsos; i++) {
      c = sos.elementAt(i);
      xsoss[k++] = c;
    }
    return xsoss;
  }


  /**
    * Retrieve all quadratic constraints.
    * @return        Array of quadratic constraints.
   **/

  public GRBQConstr[] getQConstrs() {
    int i,k;
    GRBQConstr qc;
    if ( numqconstrs == 0 ) return null;
    k = 0;
    GRBQConstr[] xqconstrs = new GRBQConstr[ numqconstrs ];
    for (i = 0; i < numqconstrs; i++) {
      qc = qconstrs.elementAt(i);
      xqconstrs[k++] = qc;
    }
    return xqconstrs;
  }


  /**
    * Retrieve the objective expression of a model.
    * @return        Linear or quadratic objective expression.
   **/

  public GRBExpr getObjective() throws GRBException {
    int i,cols,qnz,error;
    int[] jind = new int[1]; int[] jqnz = new int[1];
    int[] jcols = new int[1];
    double obj[]; double[] jobjcon = new double[1];
    // Reads the native count rather than the cached cols, so pending additions are included.
    error = GurobiJni.getintattrlist(model,"NumVars",0,-1,jind,jcols);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    cols = jcols[0];
    error = GurobiJni.getdblattrlist(model,"ObjCon",0,-1,jind,jobjcon);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    double objcon = jobjcon[0];
    obj = new double[cols];
    // With zero variables no query runs and error keeps its earlier zero value.
    if (cols > 0) {
      error = GurobiJni.getdblattrlist(model,"Obj",0,cols,null,obj);
    }
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBLinExpr le = new GRBLinExpr();
    le.addConstant(objcon);
    for (i = 0; i < cols; i++)
      if (obj[i] != 0.0) le.addTerm(obj[i],vars.elementAt(i));
    error = GurobiJni.getintattrlist(model,"NumQNZs",0,-1,jind,jqnz);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    qnz = jqnz[0];
    if (qnz > 0) {
      GRBQuadExpr qe = new GRBQuadExpr(le);
      int[]    qrow = new int[qnz];
      int[]    qcol = new int[qnz];
      double[] qval = new double[qnz];
      error = GurobiJni.getq(model,jqnz,qrow,qcol,qval);
      if (error != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      for (i = 0; i < qnz; i++)
        qe.addTerm(qval[i],vars.elementAt(qrow[i]),vars.elementAt(qcol[i]));
      return qe;
    }
    return le;
  }


  /**
    * Set the objective expression of a model.
    * @param obje    New objective expression. 
   **/

  public void setObjective(GRBExpr obje) throws GRBException
  {
    setObjective(obje, 0);
  }


  /**
    * Set the objective expression and sense of a model.
    * @param obje    New objective expression.
    * @param sense   New objective sense. Allowed values are GRB.MAXIMIZE and GRB.MINIMIZE; 0 keeps the current sense.
   **/

  public void setObjective(GRBExpr obje, int sense) throws GRBException {
    int i,j,cols,qnz,error;
    int[] jind = new int[1];
    int[] jcols = new int[1];
    double[] jobjcon = new double[1];
    // Any existing quadratic objective is cleared first, so a linear objective replaces it
    // completely.
    GurobiJni.delq(model);
    error = GurobiJni.getintattrlist(model,"NumVars",0,-1,jind,jcols);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    cols = jcols[0];
    GRBLinExpr le;
    if (obje instanceof GRBQuadExpr) {
      le = ((GRBQuadExpr)obje).getLinExpr();
    } else {
      le = (GRBLinExpr)obje;
    }
    double obj[] = new double[cols];
    // Variables missing from the expression get objective 0, so the old linear objective is fully
    // overwritten.
    for (i = 0; i < cols; i++) obj[i] = 0.0;
    for (i = 0; i < le.size(); i++) {
      j = le.getVar(i).getcolno();
      if (j < 0)
        throw new GRBException("Variable not in model", 20001);
      // Repeated terms add up: 2x + 3x gives coefficient 5.
      obj[j] += le.getCoeff(i);
    }
    if (cols > 0) {
      error = GurobiJni.setdblattrlist(model,"Obj",0,cols,null,obj);
    }
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    jobjcon[0] = le.getConstant();
    error = GurobiJni.setdblattrlist(model,"ObjCon",0,-1,jind,jobjcon);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    // A sense of 0 leaves ModelSense unchanged.
    if (sense != 0) {
      jind[0] = sense;
      error = GurobiJni.setintattrlist(model,"ModelSense",0,-1,jind,jind);
      if (error != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    if (obje instanceof GRBQuadExpr) {
      GRBQuadExpr qe = (GRBQuadExpr)obje;
      qnz = qe.size();
      int[]    qrow = new int[qnz];
      int[]    qcol = new int[qnz];
      double[] qval = new double[qnz];
      for (i = 0; i < qnz; i++) {
        qrow[i] = qe.getVar1(i).getcolno();
        qcol[i] = qe.getVar2(i).getcolno();
        if (qrow[i] < 0 || qcol[i] < 0)
          throw new GRBException("Variable not in model", 20001);
        qval[i] = qe.getCoeff(i);
      }
      error = GurobiJni.addqpterms(model,qnz,qrow,qcol,qval);
      if (error != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }


  /**
    * Optimize a model.
   **/

  public void optimize() throws GRBException {
    // Pending additions and removals are pushed first, so the solver sees the current Java lists.
    update();
    // The native optimize is told whether a callback is set; callbacks reach Java through
    // fromjni().
    int hascb = 0; if (cb != null) hascb = 1;
    int error = jnioptimize(model, hascb);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);    
  }


  /**
    * Compute an Irreducible Infeasible Subset (IIS) for an infeasible
    * model.
   **/

  public void computeIIS() throws GRBException {
    int error = GurobiJni.computeIIS(model);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);    
  }


  /**
    * Reset a model to an unsolved state.
   **/

  public void reset() throws GRBException {
    int error = GurobiJni.resetmodel(model);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);    
  }


  /**
    * Check if a model is valid.
   **/

  public void check() throws GRBException {
    int error = GurobiJni.checkmodel(model);    
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);    
  }


  /**
    * Terminate an optimization run.
   **/

  public void terminate() {
    GurobiJni.terminate(model);
  }


  /**
    * Push pending model updates.
   **/

  public void update() throws GRBException {
    // With no native model there is nothing to update.
    if (model == 0)
      return;
    int error;
    int i,j,delcols,delrows,delsos,delqconstrs;
    int cdelind[] = null;
    int rdelind[] = null;

    // Update vars

    {
      delcols = 0;
      int delvars = 0;

      for (i = 0; i < vars.size(); i++) {
        GRBVar v =vars.elementAt(i);
        j = v.getcolno();      
        // A variable marked by remove() has colno -3 - oldIndex, so any value at or below -2 means
        // it is leaving the list; -2 itself is dropped from the Java list without a native delete.
        if( j <= -2 ) delvars++;
        // Only values below -2 still map to a native column, recovered as -3 - colno; for example
        // colno -5 means column 2.
        if( j <  -2 ) delcols++;
      }

      if (delvars > 0) {
        Vector<GRBVar> tmpvars = new Vector<GRBVar> ();

        // The array gets at least one slot so the native call always receives a non-empty buffer,
        // even when only Java-side entries are dropped.
        i = 1; if( delcols > 0 ) i = delcols; 
        cdelind = new int[i];

        delcols = 0;
 
        for (i = 0; i < vars.size(); i++) {
          GRBVar v =vars.elementAt(i);
          j = v.getcolno();      
          // Undoes the -3 - index encoding from remove(); colno -3 gives column 0.
          if( j < -2 ) cdelind[delcols++] = -3 - j;
          // Variables added since the last update carry -1 and are kept, so they receive their
          // final index in the renumbering pass below.
          if( j >= -1 ) tmpvars.addElement(v);
        }
        if( delcols > 0 ) {
          error = GurobiJni.delvars(model,delcols,cdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(env), error);    
        }
        // The surviving list replaces the old one before renumbering; GRBVar objects of removed
        // variables keep their negative colno and stay unusable.
        vars.clear();
        vars = tmpvars;
      }
    }
 
    // Update constrs

    {
      delrows = 0;
      int delcons = 0;

      for (i = 0; i < constrs.size(); i++) {
        GRBConstr c = constrs.elementAt(i);
        j = c.getrowno();  
        if( j <= -2 ) delcons++;
        if (j <  -2 ) delrows++;
      }

      // Check whether we need any deletion or not

      if (delcons > 0) {
        Vector<GRBConstr> tmpconstrs = new Vector<GRBConstr> ();

        i = 1; if( delrows > 0 ) i = delrows; 
        rdelind = new int[i];

        delrows = 0;

        for (i = 0; i < constrs.size(); i++) {
          GRBConstr c = constrs.elementAt(i);
          j = c.getrowno();  
          if( j < -2 ) rdelind[delrows++] = -3 - j;
          if( j >= -1 )  tmpconstrs.addElement(c);
        }
        if( delrows > 0 ) {
          error = GurobiJni.delconstrs(model,delrows,rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(env), error);    
        }
        // redo the constrs array
        constrs.clear();
        constrs = tmpconstrs;
      }
    }

    // Update sos

    {
      delrows = 0;
      delsos = 0;

      for (i = 0; i < sos.size(); i++) {
        GRBSOS c = sos.elementAt(i);
        j = c.getindex();  
        if( j <= -2 ) delsos++;
        if (j <  -2 ) delrows++;
      }

      // Check whether we need any deletion or not

      if (delsos > 0) {
        Vector<GRBSOS> tmpsos = new Vector<GRBSOS> ();

        i = 1; if( delrows > 0 ) i = delrows; 
        rdelind = new int[i];

        delrows = 0;

        for (i = 0; i < sos.size(); i++) {
          GRBSOS c = sos.elementAt(i);
          j = c.getindex();  
          if( j < -2 ) rdelind[delrows++] = -3 - j;
          if( j >= -1 )  tmpsos.addElement(c);
        }
        if( delrows > 0 ) {
          error = GurobiJni.delsos(model,delrows,rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(env), error);    
        }
        // redo the sos array
        sos.clear();
        sos = tmpsos;
      }
    }

    // Update qconstrs

    {
      delrows = 0;
      delqconstrs = 0;

      for (i = 0; i < qconstrs.size(); i++) {
        GRBQConstr qc = qconstrs.elementAt(i);
        j = qc.getindex();
        if( j <= -2 ) delqconstrs++;
        if (j <  -2 ) delrows++;
      }

      // Check whether we need any deletion or not

      if (delqconstrs > 0) {
        Vector<GRBQConstr> tmpqconstrs = new Vector<GRBQConstr> ();

        i = 1; if( delrows > 0 ) i = delrows; 
        rdelind = new int[i];

        delrows = 0;

        for (i = 0; i < qconstrs.size(); i++) {
          GRBQConstr qc = qconstrs.elementAt(i);
          j = qc.getindex();
          if( j < -2 ) rdelind[delrows++] = -3 - j;
          if( j >= -1 )  tmpqconstrs.addElement(qc);
        }
        if( delrows > 0 ) {
          error = GurobiJni.delqconstrs(model,delrows,rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(env), error);    
        }
        // redo the qconstrs array
        qconstrs.clear();
        qconstrs = tmpqconstrs;
      }
    }
 
    // Renumbering assumes the native side keeps surviving items in their old relative order and
    // appends new ones after them, so the Java list position matches the native index.
    cols = vars.size();
    for (i = 0; i < cols; i++) {
      GRBVar v = vars.elementAt(i);
      v.setcolno(i);
    }
    rows = constrs.size();
    for (i = 0; i < rows; i++) {
      GRBConstr c = constrs.elementAt(i);
      c.setrowno(i);
    }
    numsos = sos.size();
    for (i = 0; i < numsos; i++) {
      GRBSOS s = sos.elementAt(i);
      s.setindex(i);
    }
    numqconstrs = qconstrs.size();
    for (i = 0; i < numqconstrs; i++) {
      GRBQConstr qc = qconstrs.elementAt(i);
      qc.setindex(i);
    }
    // The native model is updated only after the Java lists are renumbered; the Java indices must
    // already match the post-update layout.
    error = GurobiJni.updatemodel(model);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    // Checks that the Java variable list and the native column count agree after the update; this
    // runs only when assertions are enabled.
    assert(cols == get(GRB.IntAttr.NumVars));    
  }


  /**
    * Add a new variable to a model.
    * @param lb      Variable lower bound.
    * @param ub      Variable upper bound.
    * @param obj     Objective coefficient.
    * @param type    Variable type. Acceptable variable types are GRB.CONTINUOUS, GRB.BINARY, GRB.INTEGER, GRB.SEMICONT and GRB.SEMIINT.
    * @param name    Variable name.
    * @return        New variable.
   **/

  public GRBVar addVar(double lb, double ub, double obj, char type,
                       String name)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int  []beg  = new int  [1];
    int  []ind  = null;
    double[] val  = null;
    double[] lbs    = new double[1];
    double[] ubs    = new double[1];
    double[] objs   = new double[1];
    char [] types   = new char   [1];
    String[] names  = new String [1];

    beg[0] = 0;
    lbs[0] = lb; ubs[0] = ub; objs[0] = obj; types[0] = type;
    names[0] = name;
    int error = GurobiJni.addvars(model, 1, 0, beg, ind, val, objs, lbs, ubs, types, names);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBVar var = new GRBVar(model,-1);
    vars.addElement(var);
    return var;
  }


  /**
    * Add a new variable to a model.
    * @param lb      Variable lower bound.
    * @param ub      Variable upper bound.
    * @param obj     Objective coefficient.
    * @param type    Variable type. Acceptable variable types are GRB.CONTINUOUS, GRB.BINARY, GRB.INTEGER, GRB.SEMICONT and GRB.SEMIINT.
    * @param xconstrs Array of existing constraints in which this variable appears.
    * @param coeffs  Array of constraint coefficients for this new variable. Its size should be equal to the array of constraints.
    * @param name    Variable name.
    * @return        New variable.
   **/

  public GRBVar addVar(double lb, double ub, double obj, char type,
                       GRBConstr[] xconstrs, double[] coeffs,
                       String name)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    if (xconstrs == null || xconstrs.length == 0)
      return addVar(lb, ub, obj, type, name);
    // coeffs may be longer than xconstrs; only the first xconstrs.length entries are read.
    if (coeffs != null && coeffs.length < xconstrs.length)
      throw new GRBException ("Invalid arguments", 10003);

    int i,j,l,len;
    double t;
    len = xconstrs.length;
    int  []beg  = new int  [1];
    int  []ind  = new int  [len];
    double[] val  = new double [len];
    double[] lbs    = new double[1];
    double[] ubs    = new double[1];
    double[] objs   = new double[1];
    char [] types   = new char   [1];
    String[] names  = new String [1];

    beg[0] = 0;
    lbs[0] = lb; ubs[0] = ub; objs[0] = obj; types[0] = type;
    names[0] = name;
    l = 0;
    for (i = 0; i < len; i++) {
      j = xconstrs[i].getrowno();
      if( j < 0 )
        throw new GRBException("Constraint isn't in the model", 20001);
      // A null coeffs array means every listed constraint gets coefficient 1.0.
      if( coeffs == null ) t = 1.0; else t = coeffs[i];
      // Coefficients with magnitude at or below 1e-13 are dropped and not sent as matrix entries.
      if( Math.abs(t) > 1.0e-13 ) {val[l] = t; ind[l] = j; l++;}
    }
    int error = GurobiJni.addvars(model, 1, l, beg, ind, val, objs, lbs, ubs, types, names);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBVar var = new GRBVar(model,-1);
    vars.addElement(var);
    return var;
  }


  /**
    * Add a new variable to a model.
    * @param lb      Variable lower bound.
    * @param ub      Variable upper bound.
    * @param obj     Objective coefficient.
    * @param type    Variable type. Acceptable variable types are GRB.CONTINUOUS, GRB.BINARY, GRB.INTEGER, GRB.SEMICONT and GRB.SEMIINT.
    * @param col     Column of coefficients for this new variable.
    * @param name    Variable name.    
    * @return        New variable.
   **/

  public GRBVar addVar(double lb, double ub, double obj, char type,
                       GRBColumn col, String name)
    throws GRBException {
  
    if( col == null )
      return addVar(lb, ub, obj, type, name);
    int len = col.size();
    GRBConstr[] xconstrs = new GRBConstr[len];
    double[] xcoeffs = new double[len];
    for (int i = 0; i < len; i++) {
      xconstrs[i] = col.getConstr(i);
      xcoeffs[i]  = col.getCoeff(i);
    }
    return addVar(lb, ub, obj, type, xconstrs, xcoeffs, name);
  }


  /**
    * Add one or more new variables to a model.
    * @param cnt     Number of variables to add.
    * @param type    Variable type for new variables.
    * @return        Created variables.
   **/

  public GRBVar[] addVars(int cnt, char type)
    throws GRBException {

    // A non-positive count adds nothing and returns null.
    if (cnt <= 0) return null;
    char[] vtype = new char[cnt];
    for (int i = 0; i < cnt; i++) vtype[i] = type;
    return addVars(null, null, null, vtype, null, null);
  }


  /**
    * Add one or more new variables to a model.
    * @param lb      Array of variable lower bounds.
    * @param ub      Array of variable upper bounds.
    * @param obj     Array of objective coefficients.
    * @param type    Array of variable types for the new variables.
    * @param name    Array of variable names. This argument can also be null.
    * @return        Created variables.
   **/

  public GRBVar[] addVars(double[] lb,double[] ub,double[] obj, char[] type, String[] name)
    throws GRBException {
    return addVars( lb, ub, obj, type, name, null);
  }


  /**
    * Add one or more new variables to a model, taken from a slice of
    * the given arrays. Missing arrays default to a lower bound of 0,
    * an objective coefficient of 0, continuous type, and an upper
    * bound of 1 for binary variables and infinity otherwise.
    * @param lb      Array of variable lower bounds.
    * @param ub      Array of variable upper bounds.
    * @param obj     Array of objective coefficients.
    * @param xvtype  Array of variable types for the new variables.
    * @param xvname  Array of variable names. This argument can also be null.
    * @param start   Starting parameter in the above arrays. (for multi-array add)
    * @param len     Length of what to add from starting parameter.
    * @return        Created variables.
   **/

  public GRBVar[] addVars(double[] lb,double[] ub,double[] obj,
                          char[] xvtype, String[] xvname,
                          int start, int len )
    throws GRBException {
    int i,k;
    if( len <= 0 ) return null;
    int last = start + len;
    if (start < 0 ||
        (xvname != null && xvname.length < last) ||
        (lb     != null && lb.length < last) ||
        (ub     != null && ub.length < last) ||
        (obj    != null && obj.length < last) ||
        (xvtype != null && xvtype.length < last))
      throw new GRBException ("Invalid arguments", 10003);

    String[] names = null;
    double[] loc_lb   = new double[len];
    double[] loc_ub   = new double[len];
    double[] loc_obj  = new double[len];
    char[]   loc_type = new char  [len];

    if( xvname != null ) {
      names = new String[len];
      k = 0;
      for (i = start; i < last; i++) {
        names[k++] = xvname[i];
      }
    }
    k = 0;
    for (i = start; i < last; i++) {
      if( xvtype == null  ) loc_type[k] = GRB.CONTINUOUS;
      else loc_type[k] = xvtype[i];

      if( lb      == null ) loc_lb[k] = 0.0;
      else loc_lb[k] = lb[i];
      if( ub      == null ) {
        // Binary variables without explicit upper bounds default to 1; all other types default to
        // infinity.
        if( loc_type[k] == GRB.BINARY ) loc_ub[k] = 1.0;
        else loc_ub[k] = GRB.INFINITY; }
      else loc_ub[k] = ub[i];
      if( obj     == null ) loc_obj[k] = 0.0;
      else loc_obj[k] = obj[i];
      k++;
    }
    // The copied slices are always full arrays, so the column-based overload sees no nulls except
    // names.
    return addVars(loc_lb,loc_ub,loc_obj,loc_type,names,null);
  }


  /**
    * Add one or more new variables to a model.
    * @param lb      Array of variable lower bounds.
    * @param ub      Array of variable upper bounds.
    * @param obj     Array of objective coefficients.
    * @param xvtype  Array of variable types for the new variables.
    * @param xvname  Array of variable names. This argument can also be null.
    * @param col     Array of columns. Each column consists of a list of coefficients in a previously-added constraint that intersect the new variable.
    * @return        Created variables.
   **/

  public GRBVar[] addVars(double[] lb,double[] ub,double[] obj,
        char[] xvtype, String[] xvname, GRBColumn[] col)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    // At least one array must be given, since num is taken from the non-null array lengths.
    if(obj==null && lb==null && ub ==null && obj==null && xvtype==null && col==null)
      throw new GRBException ("Invalid arguments", 10003);
    int i,j,len,nz,num;
    int ii;
    // num is the shortest non-null array length, so longer arrays are truncated to it.
    num = Integer.MAX_VALUE;
    if( lb     != null && lb.length <num)   {   num = lb.length;     }
    if( ub     != null && ub.length <num)   {   num = ub.length;     }
    if( obj    != null && obj.length <num)  {   num = obj.length;    }
    if( xvtype != null && xvtype.length <num){  num = xvtype.length; }
    if( col   !=  null && col.length <num)  {   num = col.length;    }
    if( xvname != null && xvname.length <num){  num = xvname.length; }
 
    if( num == 0 ) return null;

    int   []beg  = new int   [num];
    int   []ind  = null;
    double[] val  = null;
    
    nz = 0;
    if( col == null ) {
      // With no columns, every variable starts empty and zero nonzeros are sent.
      for (i = 0; i < num; i++) {beg[i] = 0; };
      ind = null;
      val = null;
    } else {
      // The first pass validates rows and sizes ind/val before anything is filled.
      for (ii = 0; ii < num; ii++) {
        len = col[ii].size();
        nz += len;
        for (i = 0; i < len; i++) {
          GRBConstr c = col[ii].getConstr(i);
          j = c.getrowno();
          if( j < 0 )
             throw new GRBException("Constraint isn't in the model", 20001);
        }
      }
      ind = new int   [nz];
      val = new double[nz];
      nz = 0;
      for (ii = 0; ii < num; ii++) {
        beg[ii] = nz;
        len = col[ii].size();
        for (i = 0; i < len; i++) {
          GRBConstr c = col[ii].getConstr(i);
          j   = c.getrowno();
          double coe = col[ii].getCoeff(i);
          // Near-zero coefficients are dropped, so nz may end up below the count allocated above.
          if( Math.abs(coe) > 1.0e-13 ) {val[nz] = coe; ind[nz] = j; nz++;}
        }
      }
    }
    int error = GurobiJni.addvars(model, num, nz, beg, ind, val, obj, lb, ub, xvtype, xvname);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBVar[] newvars = new GRBVar[num];
    for (i = 0; i < num; i++) {
      // New variables get -1 until update() assigns their column.
      newvars[i] = new GRBVar(model,-1);
      vars.addElement(newvars[i]);
    }
    return newvars;
  }


  /**
    * Add a linear constraint to a model.
    * @param expr1   The left-hand side expression.
    * @param sense   Constraint sense.
    * @param expr2   The right-hand side expression.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(GRBLinExpr expr1, char sense,
                             GRBLinExpr expr2,String name)
    throws GRBException {

    GRBLinExpr ex = new GRBLinExpr(expr1); ex.multAdd(-1.0,expr2);
    return addConstr(ex,sense, -GRB.INFINITY, 0.0,name);
  }


  /**
    * Add a linear constraint to a model.
    * @param expr    The left-hand side expression.
    * @param sense   Constraint sense.
    * @param v       The right-hand side variable.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(GRBLinExpr expr, char sense,
                             GRBVar v,String name)
    throws GRBException {

    GRBLinExpr ex = new GRBLinExpr(expr); ex.addTerm(-1.0, v);
    return addConstr(ex,sense, -GRB.INFINITY, 0.0,name);
  }


  /**
    * Add a linear constraint to a model.
    * @param v       The left-hand side variable.
    * @param sense   Constraint sense.
    * @param expr    The right-hand side expression.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(GRBVar v, char sense,
                             GRBLinExpr expr,String name)
    throws GRBException {

    GRBLinExpr ex = new GRBLinExpr(); ex.addTerm(1.0, v);
    ex.multAdd(-1.0,expr);
    return addConstr(ex,sense, -GRB.INFINITY, 0.0,name);
  }


  /**
    * Add a linear constraint to a model.
    * @param v1      The left-hand side variable.
    * @param sense   Constraint sense.
    * @param v2      The right-hand side variable.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(GRBVar v1, char sense,
                             GRBVar v2, String name)
    throws GRBException {

    GRBLinExpr ex = new GRBLinExpr(); ex.addTerm(1.0, v1);
    ex.addTerm(-1.0, v2);
    return addConstr(ex,sense, -GRB.INFINITY, 0.0,name);
  }


  /**
    * Add a linear constraint to a model.
    * @param v       The left-hand side variable.
    * @param sense   Constraint sense.
    * @param rhs     The right-hand side value.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(GRBVar v, char sense,
                             double rhs,String name)
    throws GRBException {
    GRBLinExpr ex = new GRBLinExpr(); ex.addTerm(1.0, v);
    return addConstr(ex,sense, -GRB.INFINITY,rhs,name);
  }


  /**
    * Add a linear constraint to a model.
    * @param lhs     The left-hand side value.
    * @param sense   Constraint sense.
    * @param v       The right-hand side variable.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(double lhs,char sense,
                             GRBVar v,String name)
    throws GRBException {
    GRBLinExpr ex = new GRBLinExpr(); ex.addTerm(-1.0, v);
    return addConstr(ex, sense, -GRB.INFINITY, -lhs, name);
  }


  /**
    * Add a linear constraint to a model.
    * @param expr    The left-hand side expression.
    * @param sense   Constraint sense.
    * @param rhs     The right-hand side value.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(GRBLinExpr expr, char sense,
                             double rhs,String name)
    throws GRBException {

    return addConstr(expr,sense,-GRB.INFINITY,rhs,name);
  }


  /**
    * Add a linear constraint to a model.
    * @param lhs     The left-hand side value.
    * @param sense   Constraint sense.
    * @param expr    The right-hand side expression.
    * @param name    Constraint name.
    * @return        Constraint.
   **/

  public GRBConstr addConstr(double lhs,char sense,
                             GRBLinExpr expr, String name)
    throws GRBException {

    GRBLinExpr ex = new GRBLinExpr(); ex.multAdd(-1.0,expr);
    return addConstr(ex, sense, -GRB.INFINITY, -lhs, name);
  }


  private GRBConstr addConstr(GRBLinExpr expr, char sense,
                              double lhs,double rhs,String name)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int upd;

    upd = 0;
    int nz = expr.size();
    int []beg  = new int   [1];
    int []ind  = new int   [nz];
    double[] val  = new double[nz];
    char [] senses  = new char   [1];
    double[] rhses  = new double [1];
    double[] lhses  = new double [1];
    String[] names  = new String [1];
    int i;
    for (i = 0; i < nz; i++) {
      GRBVar v = expr.getVar(i);
      int k = v.getcolno();
      // A variable marked for removal cannot appear in a new constraint.
      if( k <= -2 ) {
        throw new GRBException("Not in the model", 20001);
      }
      // A variable added since the last update has no column index yet, so the constraint cannot
      // be built until update() has been called.
      if( k < 0 ) upd = 1;
    }
    if( upd == 1 )
      throw new GRBException("Not in the model", 20001);

    nz = 0;
    for (i = 0; i < expr.size(); i++) {
      GRBVar v = expr.getVar(i);
      int k = v.getcolno();
      if( k < 0 ) {

       // shouldn't happen
       throw new GRBException ("Internal Error20003");
      }
      ind[nz] = k;
      val[nz] = expr.getCoeff(i);
      nz++;
    }
    // merge duplicate indices
    int[] tmp = new int[1]; // out parameter for the new length
    tmp[0] = nz;
    int error = GurobiJni.clean2(tmp,ind,val);
    if (error != 0)
      throw new GRBException("Out of memory", error);

    nz = tmp[0];
    beg[0] = 0; senses[0] = sense;
    // The expression constant is moved to the right-hand side: expr + 3 <= 10 is sent as expr <=
    // 7.
    rhses[0] = rhs - expr.getConstant();
    lhses[0] = lhs;
    // A finite lhs marks a range constraint, and it is shifted by the same constant; with no
    // finite lhs a null array is passed.
    if (lhs > -GRB.INFINITY) lhses[0] = lhses[0] - expr.getConstant();
    else                     lhses = null;
    names[0] = name;
    error = GurobiJni.addconstrs(model, 1, nz, beg, ind, val, senses, lhses, rhses, names);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBConstr c = new GRBConstr(model,-1);
    constrs.addElement(c);
    return c;
  }


  /**
    * Add a range constraint to a model.
    * @param expr       Linear expression. 
    * @param lower       Lower bound on linear expression.
    * @param upper       Upper bound on linear expression.
    * @param name       Range name.
    * @return       New constraint.
   **/

  public GRBConstr addRange(GRBLinExpr expr, double lower, double upper,
                            String name)
    throws GRBException {

    // Adds a placeholder variable exactly when both bounds are infinite or both are finite; this
    // mirrors an extra column the native range call is expected to create, keeping vars aligned
    // with native columns after update().
    if((lower <= -RANGEBD) == (upper >= RANGEBD) ) {
      GRBVar var = new GRBVar(model,-1);
      vars.addElement(var);
    }

    double xlower = lower;
    double xupper = upper;
    // Bounds are clamped to +/-RANGEBD (1e25), so an infinite bound is sent as a large finite one.
    if (xlower < -RANGEBD) xlower = -RANGEBD;
    if (xupper >  RANGEBD) xupper =  RANGEBD;
    // Calls the private overload with lhs = xlower and rhs = xupper, which sends a range row.
    return addConstr(expr,GRB.LESS_EQUAL,xlower, xupper, name);
  }


  /**
    * Add multiple new empty constraints to a model.
    * @param cnt        Number of constraints to add.
    * @return       The new constraints.
   **/

  public GRBConstr[] addConstrs(int cnt)
    throws GRBException {
    // Creates cnt empty rows; with a null sense array they default to <= 0.
    if (cnt <= 0) return null;
    double[] rhs = new double[cnt];
    for (int i = 0; i < cnt; rhs[i++] = 0.0);
    return addConstrs(null,null,rhs,null);
  }


  /**
    * Add multiple new constraints to a model.
    * @param expr       Array of expression for the new constraints.
    * @param sense      Array of constraint senses.
    * @param rhs        Array of right hand side values.
    * @param names      Array of names for new constraints. This argument can also be null.
    * @return       The new constraints.
   **/

  public GRBConstr[] addConstrs(GRBLinExpr[] expr, char[] sense, double[] rhs,
                                String[] names)
    throws GRBException {

   return addConstrs(expr,sense,null,rhs,names);
  }


  private GRBConstr[] addConstrs(GRBLinExpr [] expr, char[] sense,
                          double[] lhs, double[] rhs, String[] names)
    throws GRBException {

    if (expr==null && sense==null && rhs==null && names==null)
      throw new GRBException("Invalid arguments", 10003);
    // A range needs an rhs to pair with lhs, and the lhs shift below reads rhs[i].
    if (lhs != null && rhs == null)
      throw new GRBException("Invalid arguments", 10003);

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    
    int i,j,k,l,num,nz,upd,m;
    // get number of constrs to add
    num = Integer.MAX_VALUE;
    if( expr != null && expr.length < num)  num = expr.length;
    if( sense != null && sense.length < num)  num = sense.length;
    if( rhs != null && rhs.length < num)  num = rhs.length;
    if( lhs != null && lhs.length < num)  num = lhs.length;
    if( names != null && names.length < num)  num = names.length;
    upd = 0;
    m = 0;
    nz = 0;
    int[]    beg  = new int[num];
    int[] ind  = null;
    double[] val  = null;
    double[]  lhses = null;
    String[]  xnames = null;
    char[] xsense;
    if( sense != null ) xsense = sense;
    else {
      xsense = new char[num];
      for (j = 0; j < num; j++) xsense[j] = GRB.LESS_EQUAL;
    }
    double[] xrhs = new double[num];
    if( rhs != null ) for (j = 0; j < num; j++) xrhs[j] = rhs[j];
    else              for (j = 0; j < num; j++) xrhs[j] = 0.0;
    if( names != null ) xnames = names;
    int[] tind = null;
    double[] tval = null;
    if( expr != null ) {
      for (j=0; j < num; j++) {
        l = expr[j].size();
        // m is the largest row length, so one temporary buffer pair serves every row.
        if (l > m) m = l;
        nz += l;
        for (i = 0; i < l; i++) {
          GRBVar v = expr[j].getVar(i);
          k = v.getcolno();
          if( k <= -2 ) {
            throw new GRBException("Not in the model", 20001);
          }
          if( k < 0 ) upd = 1;
        }
      }
      ind  = new int [nz];
      val  = new double[nz];
      tind = new int [m];  // reuse the same temporary arrays
      tval = new double[m];

      // Checked only after every row is scanned, so a removed variable (-2 or lower) is reported
      // before an un-updated one (-1).
      if( upd == 1 ) {
        throw new GRBException("Not in the model", 20001);
      }

      nz = 0;

      for (j=0; j < num; j++) {
        // Each row's constant moves to its rhs, as in the single-constraint case.
        xrhs[j] -= expr[j].getConstant();
        beg[j] = nz;
        l = 0;
        for (i = 0; i < expr[j].size(); i++) {
          GRBVar v = expr[j].getVar(i);
          k = v.getcolno();
          if( k < 0 ) {
            throw new GRBException ("Internal Error20003");
          }
          tind[l] = k;
          tval[l] = expr[j].getCoeff(i);
          l++;
        }
        if( l != 0 ) {
          // merge duplicate indices
          int[] tmp = new int[1]; // out parameter for the new length
          tmp[0] = l;
          int error = GurobiJni.clean2(tmp,tind,tval);
          if (error != 0)
            throw new GRBException("Out of memory", error);
          l = tmp[0];
          for (i = 0; i < l; i++) {
            ind[nz] = tind[i];
            val[nz] = tval[i];
            nz++;
          }
        }
      }
    }
    if( lhs != null ) {
      lhses = new double[num];
      for (i = 0; i < num; i++)
        lhses[i] = lhs[i] + xrhs[i] - rhs[i];
    }
    int error = GurobiJni.addconstrs(model, num, nz, beg, ind, val, xsense, lhses, xrhs, xnames);    
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBConstr[] newconstrs = new GRBConstr[num];
    for (i = 0; i < num; i++) {
      newconstrs[i] = new GRBConstr(model,-1);
      constrs.addElement(newconstrs[i]);
    }
    return newconstrs;
  }  


  /**
    * Add multiple new constraints to a model.
    * @param expr       Array of expression for the new constraints.
    * @param sense      Array of sense values.
    * @param rhs        Array of right hand side values.
    * @param names      Array of names for new constraints. This argument can also be null.
    * @param start   Starting parameter in the above arrays. (for multi-array add)
    * @param len     Length of what to add from starting parameter.
    * @return       The new constraints.
   **/

  public GRBConstr[] addConstrs(GRBLinExpr [] expr, char[] sense,
                                 double[] rhs, String[] names,
                                 int start, int len)
    throws GRBException {
      
    int i,k;
    int last = start + len;
    if (start < 0 ||
        (expr != null && expr.length < last) ||
        (names != null && names.length < last) ||
        (sense != null && sense.length < last) ||
        (rhs != null && rhs.length < last))
      throw new GRBException("Invalid arguments", 10003);

    if( expr==null && sense==null && rhs==null && names==null)
      throw new GRBException("Invalid arguments", 10003);

    if( len <= 0 ) return null;
    
    // A slice covering the whole of one array is passed straight through without copying.
    if (start == 0 &&
        ((expr != null && expr.length == len) ||
         (names != null && names.length == len) ||
         (sense != null && sense.length == len) ||
         (rhs != null && rhs.length == len)))
     return addConstrs( expr,sense,rhs,names );

    String[] xnames = null;
    GRBLinExpr [] xexpr = null;
    char[] xsense = null;
    double[] xrhs = null;

    if( names != null ) xnames = new String[len];
    if( expr != null ) xexpr = new GRBLinExpr[len];
    if( sense != null ) xsense = new char[len];
    if( rhs != null ) xrhs = new double[len];
    k = 0;
    for (i = start; i < last; i++) {
      if( expr != null ) xexpr[k] = expr[i];
      if( sense != null ) xsense[k] = sense[i];
      if( rhs != null ) xrhs[k] = rhs[i];
      if( names != null ) xnames[k] = names[i];
      k++;
    }
    return addConstrs(xexpr,xsense,null,xrhs,xnames);
  }


  /**
    * Add multiple new range constraints to a model.
    * @param expr       Array of expressions for new constraints.
    * @param lower       Array of values for lower ranges.
    * @param upper       Array of values for upper ranges.
    * @param names      Array of names for new constraints. This argument can be null.
    * @return       The new constraints.
   **/

  public GRBConstr[] addRanges(GRBLinExpr [] expr, double[] lower, double[] upper,
         String[] names)
    throws GRBException {

    int i,num;

    num = Integer.MAX_VALUE;
    if( expr != null && expr.length < num)  num = expr.length;
    if( lower != null && lower.length < num)  num = lower.length;
    if( upper != null && upper.length < num)  num = upper.length;
    if( names != null && names.length < num)  num = names.length;
    double[] xlower = new double[num];
    double[] xupper = new double[num];
    for (i = 0; i < num; i++) {
      if (lower != null && !(lower[i] < -RANGEBD))
          xlower[i] = lower[i]; else xlower[i] = -RANGEBD;
      if (upper !=  null && !(upper[i] >  RANGEBD))
          xupper[i] = upper[i]; else xupper[i] =  RANGEBD;
      // Same placeholder-variable rule as addRange, applied to each range.
      if ((xlower[i] <= -RANGEBD) == (xupper[i] >= RANGEBD) )
        vars.addElement(new GRBVar(model,-1));
    }
    // The private overload takes lhs before rhs; xlower goes in as lhs and xupper as rhs.
    return addConstrs(expr, null, xlower, xupper, names);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param qexpr1  The left-hand side expression.
    * @param sense   Constraint sense.
    * @param qexpr2  The right-hand side expression.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(GRBQuadExpr qexpr1,char sense,
                               GRBQuadExpr qexpr2,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(qexpr1);
    qe.multAdd(-1.0,qexpr2);
    return addQConstr(qe,sense,name);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param qexpr1  The left-hand side expression.
    * @param sense   Constraint sense.
    * @param lexpr2  The right-hand side linear expression.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(GRBQuadExpr qexpr1,char sense,
                               GRBLinExpr lexpr2,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(qexpr1);
    qe.multAdd(-1.0,lexpr2);
    return addQConstr(qe,sense,name);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param lexpr1  The left-hand side linear expression.
    * @param sense   Constraint sense.
    * @param qexpr2  The right-hand side expression.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(GRBLinExpr lexpr1,char sense,
                               GRBQuadExpr qexpr2,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(lexpr1);
    qe.multAdd(-1.0,qexpr2);
    return addQConstr(qe,sense,name);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param qexpr1  The left-hand side expression.
    * @param sense   Constraint sense.
    * @param v       The right-hand side variable.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(GRBQuadExpr qexpr1,char sense,
                               GRBVar v,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(qexpr1); qe.addTerm(-1.0, v);
    return addQConstr(qe,sense,name);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param qexpr1  The left-hand side expression.
    * @param sense   Constraint sense.
    * @param rhs     The right-hand side value.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(GRBQuadExpr qexpr1,char sense,
                               double rhs,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(qexpr1);
    qe.addConstant(-rhs);
    return addQConstr(qe,sense,name);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param v       The left-hand side variable.
    * @param sense   Constraint sense.
    * @param qexpr1  The right-hand side expression.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(GRBVar v,char sense,
                               GRBQuadExpr qexpr1,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(); qe.addTerm(1.0, v); qe.multAdd(-1.0,qexpr1);
    return addQConstr(qe,sense,name);
  }


  /**
    * Add a quadratic constraint to a model.
    * @param lhs     The left-hand side value.
    * @param sense   Constraint sense.
    * @param qexpr1  The right-hand side expression.
    * @param name    Constraint name.
    * @return        Quadratic constraint.
   **/

  public GRBQConstr addQConstr(double lhs,char sense,
                               GRBQuadExpr qexpr1,String name)
    throws GRBException {

    GRBQuadExpr qe = new GRBQuadExpr(); qe.addConstant(lhs); qe.multAdd(-1.0,qexpr1);
    return addQConstr(qe,sense,name);
  }


  private GRBQConstr addQConstr(GRBQuadExpr qexpr, char sense, String name)
    throws GRBException {
    int i,qnz,lnz,error;

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    GRBLinExpr linexpr = qexpr.getLinExpr();
    lnz = linexpr.size();
    int[] lind = new int[lnz];
    double[] lval = new double[lnz];
    qnz = qexpr.size();
    int[] qrow = new int[qnz];
    int[] qcol = new int[qnz];
    double[] qval = new double[qnz];
    char[] senses  = new char   [1];
    double[] rhses  = new double [1];
    double[] lhses  = new double [1];
    String[] names  = new String [1];

    // collect the linear terms

    for (i = 0; i < lnz; i++) {
      GRBVar v = linexpr.getVar(i);

      if( v.getcolno() < 0 ) {
        throw new GRBException("Not in the model", 20001);
      }
      lind[i] = v.getcolno();
      lval[i] = linexpr.getCoeff(i);
    }
    int[] tmp = new int[1]; // out parameter for the new length
    tmp[0] = lnz;
    error = GurobiJni.clean2(tmp,lind,lval);
    if (error != 0)
      throw new GRBException("Out of memory", error);
    lnz = tmp[0];
    for (i = 0; i < qnz; i++) {
      GRBVar v1 = qexpr.getVar1(i);
      GRBVar v2 = qexpr.getVar2(i);  

      if( v1.getcolno() < 0 || v2.getcolno() < 0) {
        throw new GRBException("Not in the model", 20001);
      }

      // Each quadratic pair is stored with the smaller column index as row, so x*y and y*x become
      // the same entry and clean3 can merge them.
      if( v1.getcolno() < v2.getcolno() )
        { qrow[i] = v1.getcolno(); qcol[i] = v2.getcolno(); }
      else
        { qcol[i] = v1.getcolno(); qrow[i] = v2.getcolno();  }
      qval[i] = qexpr.getCoeff(i);
    }
    tmp[0] = qnz;
    // clean3 merges repeated (row, col) pairs and returns the new count in tmp[0].
    error = GurobiJni.clean3(tmp,qrow,qcol,qval);
    if (error != 0)
      throw new GRBException("Out of memory", error);
    qnz = tmp[0];
    error = GurobiJni.addqconstr(model, lnz, lind, lval, qnz, qrow, qcol, qval,
                           sense, -linexpr.getConstant(), name);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBQConstr qc = new GRBQConstr(model,-1);
    qconstrs.addElement(qc);
    return qc;
  }


  /**
    * Remove a variable from a model.
    * @param v       Variable to remove.
   **/

  public void remove(GRBVar v)
    throws GRBException {
    int j;
    j = v.getcolno();
    // Encodes a pending removal as -3 - index, so index 0 becomes -3 and stays distinct from -1
    // (added, not yet updated) and -2.
    if( j >= 0 ) j = -3 - j;
    else {
      // A variable still at -1 has no native index yet, so it cannot be marked for deletion; a
      // value already below -1 is left as it is, so removing twice is harmless.
      if( j == -1 ) {
        throw new GRBException("Not in the model for removing", 20001);
      }
    }
    v.setcolno(j);
  }


  /**
    * Remove a general linear constraint from a model.
    * @param c       General linear constraint to remove.
   **/

  public void remove(GRBConstr c)
    throws GRBException {
    int i;
    i = c.getrowno();
    // Same -3 - index encoding as for variables; update() reverses it to find the native row.
    if( i >= 0 ) i = -3 - i;
    else {
      if( i == -1 ) {
        throw new GRBException("Not in the model for removing", 20001);
      }
    }
    c.setrowno(i);
  }


  /**
    * Changes one element of the constraint matrix in a model.
    * @param c             Constraint.
    * @param v             Variable.
    * @param xval          Coefficient.
   **/

  public void chgCoeff(GRBConstr c, GRBVar v, double xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    if ((c == null) || (c.getrowno() < 0))
      throw new GRBException("Not in the model", 20001);
    if ((v == null) || (v.getcolno() < 0))
      throw new GRBException("Not in the model", 20001);
    int[]    cind = new int[1];
    int[]    vind = new int[1];
    double[] val  = new double[1];
    cind[0] = c.getrowno();
    vind[0] = v.getcolno();
    val[0] = xval;
    int error = GurobiJni.chgcoeffs(model, 1, cind, vind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Changes a list of elements of the constraint matrix in a model.
    * @param xconstrs   Array of constraints.
    * @param xvars      Array of variables.
    * @param val        Array of coefficients. Only as many elements as the shortest of the three arrays are used.
   **/

  public void chgCoeffs(GRBConstr[] xconstrs, GRBVar[] xvars,
                        double[] val)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    // A null array makes this a silent no-op.
    if (xvars == null || xconstrs == null || val == null)
      return;

    int[]    cind;
    int[]    vind;
    int i,j,k,nz,l;

    nz = xvars.length;
    // Only as many changes as the shortest array holds are sent.
    if( nz > xconstrs.length ) nz = xconstrs.length;
    if( nz > val.length )      nz = val.length;
    if( nz <= 0 ) return;

    cind  = new int[ nz ];
    vind  = new int[ nz ];
    l = 0;
    for (k = 0; k < nz; k++) {
      i = xconstrs[k].getrowno(); j = xvars[k].getcolno();
      if( i < 0 || j < 0 ) {
          throw new GRBException("Not in the model", 20001);
      }
      cind[l] = i; vind[l] = j; l++;
    }
    int error = GurobiJni.chgcoeffs(model, nz, cind, vind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Obtains coefficient of a constraint in a model.
    * @param c             Constraint.
    * @param v             Variable.
    * @return              Coefficient.
   **/

  public double getCoeff(GRBConstr c, GRBVar v) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int i,j;
    i = c.getrowno();
    j = v.getcolno();
    if (i < 0 || j < 0) {
        throw new GRBException("Not in the model", 20001);
    }

    double[] val = new double[1];
    int error = GurobiJni.getcoeff(model, i, j, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    return val[0];
  }


  /**
    * Returns a column of a constraint matrix of a model.
    * @param v             Variable (i.e., column) in a model.
    * @return        Column for the given variable.
   **/

  public GRBColumn getCol(GRBVar v) throws GRBException {
    int error = 0;
    int col = v.getcolno();
    if (col < 0)
      throw new GRBException("Not in the model", 20001);
    int[] nz = new int[1]; nz[0] = 0;
    // The first call, with null buffers, only asks for the nonzero count to size the arrays for
    // the second call.
    error = GurobiJni.getvars(model,nz,null,null,null,col,1);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    int[] beg = new int[2];
    int[] ind = new int[nz[0]];
    double[] val = new double[nz[0]];
    error = GurobiJni.getvars(model,nz,beg,ind,val,col,1);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBColumn co = new GRBColumn();
    for (int i = 0; i < nz[0]; i++) {
      int j = ind[i];
      // Native row indices map to Java constraints by list position, which holds only after
      // update().
      co.addTerm(val[i],constrs.elementAt(j));
    }
    return co;
  }


  /**
    * Returns a row of a constraint matrix of a model.
    * @param c             Constraint (i.e., row) in a model.
    * @return        Row for the given constraint.
   **/

  public GRBLinExpr getRow(GRBConstr c) throws GRBException {
    int error = 0;
    int row = c.getrowno();
    if (row < 0)
      throw new GRBException("Not in the model", 20001);
    int[] nz = new int[1]; nz[0] = 0;
    error = GurobiJni.getconstrs(model,nz,null,null,null,row,1);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    int[] beg = new int[2];
    int[] ind = new int[nz[0]];
    double[] val = new double[nz[0]];
    error = GurobiJni.getconstrs(model,nz,beg,ind,val,row,1);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBLinExpr le = new GRBLinExpr();
    for (int i = 0; i < nz[0]; i++) {
      int j = ind[i];
      le.addTerm(val[i],vars.elementAt(j));
    }
    return le;
  }


  /**
    * Add an SOS constraint to a model.
    * @param xvars   Array of variables participating in a new SOS constraint.
    * @param weight  Array of corresponding weights for this SOS.
    * @param type    Type of new SOS constraint.
    * @return        SOS.
   **/

  public GRBSOS addSOS(GRBVar[] xvars, double[] weight,int type)
    throws GRBException {
    // Fewer than two variables, or no weights, returns null and adds nothing.
    if (weight == null || xvars == null || xvars.length < 2) return null;

    int k,l,j,num;

    num = xvars.length;
    if (weight.length < xvars.length)
      throw new GRBException ("Invalid arguments", 10003);

    int[]    beg = new int[2];
    int[]    types = new int[1];    
    int[] ind = new int[num];
    l = 0;
    for (k = 0; k < num; k++) {
      j = xvars[k].getcolno();
      if (j < 0) {
        throw new GRBException("Variable not in the model", 20001);
      }
      ind[l++] = j;
    }
    beg[0] = 0;
    types[0] = type;
    int error = GurobiJni.addsos(model, 1, num, types, beg, ind, weight);    
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBSOS s = new GRBSOS(model,-1);
    sos.addElement(s);
    return s;
  }


  /**
    * Retrieve the information for an SOS constraint.
    * @param xsos      SOS.
    * @param xvars     Buffer for SOS variables.
    * @param weight    Buffer for SOS weights.
    * @param type      Buffer for SOS type.
    * @return      Number of variables participating in this SOS (0 if the SOS is not in the model)
   **/

  public int getSOS(GRBSOS xsos, GRBVar[] xvars,
                    double[] weight,int[] type)
    throws GRBException {

    int i,l,sosi,error;
    sosi = xsos.getindex();    
    if (sosi < 0)
      return 0;
    error = 0;
    int[] num = new int[1]; num[0] = 0;
    error = GurobiJni.getsos(model, num, null, null, null, null, sosi, 1);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    // With no variable buffer, only the member count is returned.
    if (xvars == null) return num[0];
    if ((xvars.length < num[0]) || (weight.length < num[0]))
      throw new GRBException ("Array too short", 10003);    
    int[] beg = new int[2];
    int[] ind = new int[num[0]];
    error = GurobiJni.getsos(model, num, type, beg, ind, weight, sosi, 1);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    // Marks each member column with its native position + 1, then puts its wrapper there, so each
    // variable stays paired with its weight.
    int[] vref = new int[cols];
    for (i = 0; i < cols; i++) vref[i] = 0;
    for (i = 0; i < num[0]; i++)
      vref[ind[i]] = i + 1;

    l = 0;
    for (i = 0; i < vars.size(); i++) {
      GRBVar v = vars.elementAt(i);
      int j = v.getcolno();
      if( j < 0 ) continue;
      if (vref[j] > 0) {
        xvars[vref[j] - 1] = v;
        l++;
      }
    }

    // Every member must match a live wrapper; a mismatch means the Java lists and the native model
    // disagree.
    if (l != num[0]) {
      // shouldn't happen
      throw new GRBException("Internal Error20003");
    }

    return num[0];
  }


  /**
    * Extracts from a quadratic constraint both the linear and the quadratic expression.
    * @param qc            Quadratic constraint to query.
    * @return Quadratic expression for the given quadratic constraint.
   **/

  public GRBQuadExpr getQCRow(GRBQConstr qc) throws GRBException {
    int error = 0;
    int qconstr = qc.getindex();
    if (qconstr < 0)
      throw new GRBException("Not in the model", 20001);
    // The first call only obtains the term counts used to size the buffers.
    int[] lnz = new int[1]; int[] qnz = new int[1]; qnz[0] = 0; lnz[0] = 0;
    error = GurobiJni.getqconstr(model,qconstr,lnz,null,null,qnz,null,null,null);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    int[] lind = new int[lnz[0]];
    double[] lval = new double[lnz[0]];
    int[] qrow = new int[qnz[0]];
    int[] qcol = new int[qnz[0]];
    double[] qval = new double[qnz[0]];
    error = GurobiJni.getqconstr(model,qconstr,lnz,lind,lval,qnz,qrow,qcol,qval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    GRBQuadExpr qe = new GRBQuadExpr();
    for (int i = 0; i < lnz[0]; i++)
      qe.addTerm(lval[i],vars.elementAt(lind[i]));
    for (int i = 0; i < qnz[0]; i++)
      qe.addTerm(qval[i],vars.elementAt(qrow[i]),vars.elementAt(qcol[i]));
    return qe;
  }


  /**
    * Remove a SOS constraint from a model.
    * @param xsos         SOS to remove.
   **/

  public void remove(GRBSOS xsos)
    throws GRBException {
    int sosi;
    sosi = xsos.getindex();
    // Same -3 - index encoding for SOS constraints; update() decodes and deletes them.
    if( sosi >= 0 ) sosi = -3 - sosi;
    else {
      if( sosi == -1 ) {
        throw new GRBException("Not in the model for removing", 20001);
      }
    }
    xsos.setindex(sosi);
  }


  /**
    * Removes a quadratic constraint from a model.
    * @param xqconstr    Quadratic constraint to remove.
   **/

  public void remove (GRBQConstr xqconstr)
    throws GRBException {

    int qconstri;
    qconstri = xqconstr.getindex();
    // Same -3 - index encoding for quadratic constraints.
    if( qconstri >= 0 ) qconstri = -3 - qconstri;
    else {
      if( qconstri == -1 ) {
        throw new GRBException("Not in the model for removing", 20001);
      }
    }
    xqconstr.setindex(qconstri);
  }


  /**
    * Retrieve a model's environment.
    * @return        Associated environment.
   **/

  public GRBEnv getEnv() throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    return new GRBEnv(GurobiJni.getenv(model));
  }


  /**
    * Create a concurrent environment for a model.
    * @param num     Concurrent environment number.
    * @return        New environment.
   **/

  public GRBEnv getConcurrentEnv(int num) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    long cenv = GurobiJni.getconcurrentenv(model, num);
    if (cenv != 0)
      return new GRBEnv(cenv);
    else
      throw new GRBException("Failed to create concurrent env", 10003);
  }


  /**
    * Discard all concurrent environments for a model.
    */

  public void discardConcurrentEnvs() throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    GurobiJni.discardconcurrentenvs(model);
  }


  /**
    * Queries the value of an integer-valued model attribute.
    * @param attr    Attribute name.
    * @return        Attribute value.
   **/

  public int get(GRB.IntAttr attr)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int[] ind = new int[1];
    int[] val = new int[1];
    int error = GurobiJni.getintattrlist(model, attr.toString(), 0, -1, ind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    return val[0];
  }


  /**
    * Queries the value of a double-valued model attribute.
    * @param attr    Attribute name.
    * @return        Attribute value.
   **/

  public double get(GRB.DoubleAttr attr)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int[] ind = new int[1];
    double[] val = new double[1];
    int error = GurobiJni.getdblattrlist(model, attr.toString(), 0, -1, ind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    return val[0];
  }


  /**
    * Queries the value of a string-valued model attribute.
    * @param attr    Attribute name.
    * @return        Attribute value.
   **/

  public String get(GRB.StringAttr attr)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int[] ind = new int[1];
    String[] val = new String[1];
    int error = GurobiJni.getstrattrlist(model, attr.toString(), 0, -1, ind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    return val[0];
  }


  /**
    * Modifies the value of an integer-valued model attribute.
    * @param attr      Attribute to set.
    * @param newvalue  New value for the integer attribute.
   **/

  public void set(GRB.IntAttr attr, int newvalue)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int[] ind = new int[1];
    int[] val = new int[1]; val[0] = newvalue;
    int error = GurobiJni.setintattrlist(model, attr.toString(), 0, -1, ind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Modifies the value of a double-valued model attribute.
    * @param attr      Attribute to set.
    * @param newvalue  New value for the double attribute.
   **/

  public void set(GRB.DoubleAttr attr, double newvalue)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int[] ind = new int[1];
    double[] val = new double[1]; val[0] = newvalue;
    int error = GurobiJni.setdblattrlist(model, attr.toString(), 0, -1, ind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Modifies the value of a string-valued model attribute.
    * @param attr      Attribute to set.
    * @param newvalue  New value for the string attribute.
   **/

  public void set(GRB.StringAttr attr, String newvalue)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int[] ind = new int[1];
    String[] val = new String[1]; val[0] = newvalue;
    int error = GurobiJni.setstrattrlist(model, attr.toString(), 0, -1, ind, val);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
    * Queries the values of an integer-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public int[] get(GRB.IntAttr attr, GRBVar[] vars) throws GRBException {
    int len = vars.length;
    if( len <= 0 ) return null;
    int[] values = new int[len];
    getattr(attr.toString(), vars, values, 1, 0, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public char[] get(GRB.CharAttr attr, GRBVar[] vars) throws GRBException {
    int len = vars.length;
    if( len <= 0 ) return null;
    char[] values = new char[len];
    getattr(attr.toString(), vars, values, 1, 0, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public double[] get(GRB.DoubleAttr attr, GRBVar[] vars) throws GRBException {
    int len = vars.length;
    if( len <= 0 ) return null;
    double[] values = new double[len];
    getattr(attr.toString(), vars, values, 1, 0, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public String[] get(GRB.StringAttr attr, GRBVar[] vars) throws GRBException {
    int len = vars.length;
    if( len <= 0 ) return null;
    String[] values = new String[len];
    getattr(attr.toString(), vars, values, 1, 0, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued variable attribute.
    * @param attr    Attribute name.
    * @param xvars   Array of variables.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public int[] get(GRB.IntAttr attr, GRBVar[] xvars, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBVar[] vars1 = subArray( xvars, start, len );
    int[] values = new int[len];
    getattr(attr.toString(), vars1, values, 1, 0, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued variable attribute.
    * @param attr    Attribute name.
    * @param xvars   Array of variables.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public char[] get(GRB.CharAttr attr, GRBVar[] xvars, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBVar[] vars1 = subArray( xvars, start, len );
    char[] values = new char[len];
    getattr(attr.toString(), vars1, values, 1, 0, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued variable attribute.
    * @param attr    Attribute name.
    * @param xvars   Array of variables.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public double[] get(GRB.DoubleAttr attr, GRBVar[] xvars, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBVar[] vars1 = subArray( xvars, start, len );
    double[] values = new double[len];
    getattr(attr.toString(), vars1, values, 1, 0, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued variable attribute.
    * @param attr    Attribute name.
    * @param xvars   Array of variables.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public String[] get(GRB.StringAttr attr, GRBVar[] xvars, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBVar[] vars1 = subArray( xvars, start, len );
    String[] values = new String[len];
    getattr(attr.toString(), vars1, values, 1, 0, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public int[][] get(GRB.IntAttr attr, GRBVar[][] vars) throws GRBException {

    int result = checkdim2( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    int[][] values = new int[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public char[][] get(GRB.CharAttr attr, GRBVar[][] vars) throws GRBException {

    int result = checkdim2( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    char[][] values = new char[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public double[][] get(GRB.DoubleAttr attr, GRBVar[][] vars) throws GRBException {

    int result = checkdim2( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    double[][] values = new double[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public String[][] get(GRB.StringAttr attr, GRBVar[][] vars) throws GRBException {

    int result = checkdim2( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    String[][] values = new String[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public int[][][] get(GRB.IntAttr attr, GRBVar[][][] vars) throws GRBException {

    int result = checkdim3( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    int[][][] values = new int[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued variable attribute.
    * @param attr    Attribute name.
    * @param vars    Array of variables.
    * @return        Array of attribute values.
   **/

  public char[][][] get(GRB.CharAttr attr, GRBVar[][][] vars) throws GRBException {

    int result = checkdim3( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    char[][][] values = new char[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 1 );
    return values;
  }

  public double[][][] get(GRB.DoubleAttr attr, GRBVar[][][] vars) throws GRBException {

    int result = checkdim3( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    double[][][] values = new double[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 2 );
    return values;
  }

  public String[][][] get(GRB.StringAttr attr, GRBVar[][][] vars) throws GRBException {

    int result = checkdim3( vars );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    String[][][] values = new String[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public int[] get(GRB.IntAttr attr, GRBConstr[] constrs) throws GRBException {
    int len = constrs.length;
    if( len <= 0 ) return null;
    int[] values = new int[len];
    getattr(attr.toString(), constrs, values, 1, 1, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public char[] get(GRB.CharAttr attr, GRBConstr[] constrs) throws GRBException {
    int len = constrs.length;
    if( len <= 0 ) return null;
    char[] values = new char[len];
    getattr(attr.toString(), constrs, values, 1, 1, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public double[] get(GRB.DoubleAttr attr, GRBConstr[] constrs) throws GRBException {
    int len = constrs.length;
    if( len <= 0 ) return null;
    double[] values = new double[len];
    getattr(attr.toString(), constrs, values, 1, 1, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public String[] get(GRB.StringAttr attr, GRBConstr[] constrs) throws GRBException {
    int len = constrs.length;
    if( len <= 0 ) return null;
    String[] values = new String[len];
    getattr(attr.toString(), constrs, values, 1, 1, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public int[] get(GRB.IntAttr attr, GRBConstr[] constrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBConstr[] constrs1 = subArray( constrs, start, len );
    int[] values = new int[len];
    getattr(attr.toString(), constrs1, values, 1, 1, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public char[] get(GRB.CharAttr attr, GRBConstr[] constrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBConstr[] constrs1 = subArray( constrs, start, len );
    char[] values = new char[len];
    getattr(attr.toString(), constrs1, values, 1, 1, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public double[] get(GRB.DoubleAttr attr, GRBConstr[] constrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBConstr[] constrs1 = subArray( constrs, start, len );
    double[] values = new double[len];
    getattr(attr.toString(), constrs1, values, 1, 1, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public String[] get(GRB.StringAttr attr, GRBConstr[] constrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBConstr[] constrs1 = subArray( constrs, start, len );
    String[] values = new String[len];
    getattr(attr.toString(), constrs1, values, 1, 1, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public int[][] get(GRB.IntAttr attr, GRBConstr[][] constrs) throws GRBException {
    int result = checkdim2( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    int[][] values = new int[len][len1];
    getattr(attr.toString(), constrs, values, 2, 1, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public char[][] get(GRB.CharAttr attr, GRBConstr[][] constrs) throws GRBException {
    int result = checkdim2( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    char[][] values = new char[len][len1];
    getattr(attr.toString(), constrs, values, 2, 1, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public double[][] get(GRB.DoubleAttr attr, GRBConstr[][] constrs) throws GRBException {
    int result = checkdim2( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    double[][] values = new double[len][len1];
    getattr(attr.toString(), constrs, values, 2, 1, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public String[][] get(GRB.StringAttr attr, GRBConstr[][] constrs) throws GRBException {
    int result = checkdim2( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    String[][] values = new String[len][len1];
    getattr(attr.toString(), constrs, values, 2, 1, 3 );
    return values;
  }


  /**
    * Queries the values of an integer-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public int[][][] get(GRB.IntAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int result = checkdim3( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    int len2 = constrs[0][0].length;
    int[][][] values = new int[len][len1][len2];
    getattr(attr.toString(), constrs, values, 3, 1, 0 );
    return values;
  }


  /**
    * Queries the values of a character-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public char[][][] get(GRB.CharAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int result = checkdim3( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    int len2 = constrs[0][0].length;
    char[][][] values = new char[len][len1][len2];
    getattr(attr.toString(), constrs, values, 3, 1, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public double[][][] get(GRB.DoubleAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int result = checkdim3( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    int len2 = constrs[0][0].length;
    double[][][] values = new double[len][len1][len2];
    getattr(attr.toString(), constrs, values, 3, 1, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued constraint attribute.
    * @param attr    Attribute name.
    * @param constrs Array of constraints.
    * @return        Array of attribute values.
   **/

  public String[][][] get(GRB.StringAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int result = checkdim3( constrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = constrs.length;
    int len1 = constrs[0].length;
    int len2 = constrs[0][0].length;
    String[][][] values = new String[len][len1][len2];
    getattr(attr.toString(), constrs, values, 3, 1, 3 );
    return values;
  }


  /**
    * Queries the values of a character-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public char[] get(GRB.CharAttr attr, GRBQConstr[] qconstrs) throws GRBException {
    int len = qconstrs.length;
    if( len <= 0 ) return null;
    char[] values = new char[len];
    getattr(attr.toString(), qconstrs, values, 1, 3, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public double[] get(GRB.DoubleAttr attr, GRBQConstr[] qconstrs) throws GRBException {
    int len = qconstrs.length;
    if( len <= 0 ) return null;
    double[] values = new double[len];
    getattr(attr.toString(), qconstrs, values, 1, 3, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public String[] get(GRB.StringAttr attr, GRBQConstr[] qconstrs) throws GRBException {
    int len = qconstrs.length;
    if( len <= 0 ) return null;
    String[] values = new String[len];
    getattr(attr.toString(), qconstrs, values, 1, 3, 3 );
    return values;
  }


  /**
    * Queries the values of a character-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public char[] get(GRB.CharAttr attr, GRBQConstr[] qconstrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBQConstr[] qconstrs1 = subArray( qconstrs, start, len );
    char[] values = new char[len];
    getattr(attr.toString(), qconstrs1, values, 1, 3, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public double[] get(GRB.DoubleAttr attr, GRBQConstr[] qconstrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBQConstr[] qconstrs1 = subArray( qconstrs, start, len );
    double[] values = new double[len];
    getattr(attr.toString(), qconstrs1, values, 1, 3, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param start   Starting parameter in the above arrays.
    * @param len     Length of what to query starting from the starting parameter.
    * @return        Array of attribute values.
   **/

  public String[] get(GRB.StringAttr attr, GRBQConstr[] qconstrs, int start, int len)
    throws GRBException {
    if( len <= 0 ) return null;
    GRBQConstr[] qconstrs1 = subArray( qconstrs, start, len );
    String[] values = new String[len];
    getattr(attr.toString(), qconstrs1, values, 1, 3, 3 );
    return values;
  }


  /**
    * Queries the values of a character-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public char[][] get(GRB.CharAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int result = checkdim2( qconstrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = qconstrs.length;
    int len1 = qconstrs[0].length;
    char[][] values = new char[len][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public double[][] get(GRB.DoubleAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int result = checkdim2( qconstrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = qconstrs.length;
    int len1 = qconstrs[0].length;
    double[][] values = new double[len][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public String[][] get(GRB.StringAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int result = checkdim2( qconstrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = qconstrs.length;
    int len1 = qconstrs[0].length;
    String[][] values = new String[len][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 3 );
    return values;
  }


  /**
    * Queries the values of a character-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public char[][][] get(GRB.CharAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int result = checkdim3( qconstrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = qconstrs.length;
    int len1 = qconstrs[0].length;
    int len2 = qconstrs[0][0].length;
    char[][][] values = new char[len][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 1 );
    return values;
  }


  /**
    * Queries the values of a double-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public double[][][] get(GRB.DoubleAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int result = checkdim3( qconstrs );
    if( result == 1 ) return null;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    int len = qconstrs.length;
    int len1 = qconstrs[0].length;
    int len2 = qconstrs[0][0].length;
    double[][][] values = new double[len][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 2 );
    return values;
  }


  /**
    * Queries the values of a string-valued quadratic constraint attribute.
    * @param attr    Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @return        Array of attribute values.
   **/

  public String[][][] get(GRB.StringAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
   int result = checkdim3( qconstrs );
   if( result == 1 ) return null;
   if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
   int len = qconstrs.length;
   int len1 = qconstrs[0].length;
   int len2 = qconstrs[0][0].length;
   String[][][] values = new String[len][len1][len2];
   getattr(attr.toString(), qconstrs, values, 3, 3, 3 );
   return values;
  }


  /**
    * Sets the values of an integer-valued variable attribute.
    * @param attr      Attribute name.
    * @param vars      Array of variables.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.IntAttr attr, GRBVar[] vars, int[] values)
    throws GRBException {
    if (vars == null || values == null || vars.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), vars, values, 1, 0, 0);
  }


  /**
    * Sets the values of a character-valued variable attribute.
    * @param attr      Attribute name.
    * @param vars      Array of variables.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.CharAttr attr, GRBVar[] vars, char[] values)
    throws GRBException {
    if (vars == null || values == null || vars.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), vars, values, 1, 0, 1);
  }


  /**
    * Sets the values of a double-valued variable attribute.
    * @param attr      Attribute name.
    * @param vars      Array of variables.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.DoubleAttr attr, GRBVar[] vars, double[] values)
    throws GRBException {
    if (vars == null || values == null || vars.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), vars, values, 1, 0, 2);
  }


  /**
    * Sets the values of a string-valued variable attribute.
    * @param attr      Attribute name.
    * @param vars      Array of variables.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.StringAttr attr, GRBVar[] vars, String[] values)
    throws GRBException {
    if (vars == null || values == null || vars.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), vars, values, 1, 0, 3);
  }


  /**
    * Sets the values of an integer-valued variable attribute.
    * @param attr      Attribute name.
    * @param xvars     Array of variables.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.IntAttr attr,  GRBVar[] xvars, int[] xvalues,
                  int start, int len)
    throws GRBException {
    if (xvars == null || xvalues == null || xvars.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xvars, start, len), 
            subArray(xvalues, start, len), 1, 0, 0);
  }


  /**
    * Sets the values of a character-valued variable attribute.
    * @param attr      Attribute name.
    * @param xvars     Array of variables.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.CharAttr attr,  GRBVar[] xvars, char[] xvalues,
                  int start, int len)
    throws GRBException {
    if (xvars == null || xvalues == null || xvars.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xvars, start, len), 
            subArray(xvalues, start, len), 1, 0, 1);
  }


  /**
    * Sets the values of a double-valued variable attribute.
    * @param attr      Attribute name.
    * @param xvars     Array of variables.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.DoubleAttr attr,  GRBVar[] xvars, double[] xvalues,
                  int start, int len)
    throws GRBException {
    if (xvars == null || xvalues == null || xvars.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xvars, start, len), 
            subArray(xvalues, start, len), 1, 0, 2);
  }


  /**
    * Sets the values of a string-valued variable attribute.
    * @param attr      Attribute name.
    * @param xvars     Array of variables.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.StringAttr attr, GRBVar[] xvars, String[] xvalues,
                    int start, int len)
    throws GRBException {
    if (xvars == null || xvalues == null || xvars.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xvars, start, len), 
            subArray(xvalues, start, len), 1, 0, 3);
  }


  public void set(GRB.IntAttr attr,  GRBVar[][] xvars, int[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    // A shape mismatch sets result to 1 so the check below rejects it together with a ragged
    // values array.
    if( !samedim2( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 2, 0, 0);
  }


  public void set(GRB.CharAttr attr,  GRBVar[][] xvars, char[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( !samedim2( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 2, 0, 1);
  }


  public void set(GRB.DoubleAttr attr,  GRBVar[][] xvars, double[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( !samedim2( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 2, 0, 2);
  }

  public void set(GRB.StringAttr attr, GRBVar[][] xvars, String[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( !samedim2( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 2, 0, 3);
  }


  public void set(GRB.IntAttr attr,  GRBVar[][][] xvars, int[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( !samedim3( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 3, 0, 0);
  }

  public void set(GRB.CharAttr attr,  GRBVar[][][] xvars, char[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( !samedim3( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 3, 0, 1);
  }


  public void set(GRB.DoubleAttr attr, GRBVar[][][] xvars, double[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( !samedim3( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 3, 0, 2);
  }

  public void set(GRB.StringAttr attr,  GRBVar[][][] xvars, String[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xvars );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( !samedim3( xvars, xvalues ) ) result = 1;
    if( result != 0 )
      throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xvars, xvalues, 3, 0, 3);
  }


  /**
    * Sets the values of an integer-valued constraint attribute.
    * @param attr      Attribute name.
    * @param constrs   Array of constraints.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.IntAttr attr, GRBConstr[] constrs, int[] values)
    throws GRBException {
    if (constrs == null || values == null || constrs.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), constrs, values, 1, 1, 0);
  }


  /**
    * Sets the values of a character-valued constraint attribute.
    * @param attr      Attribute name.
    * @param constrs   Array of constraints.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.CharAttr attr, GRBConstr[] constrs, char[] values)
    throws GRBException {
    if (constrs == null || values == null || constrs.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), constrs, values, 1, 1, 1);
  }


  /**
    * Sets the values of a double-valued constraint attribute.
    * @param attr      Attribute name.
    * @param constrs   Array of constraints.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.DoubleAttr attr, GRBConstr[] constrs, double[] values)
    throws GRBException {
    if (constrs == null || values == null || constrs.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), constrs, values, 1, 1, 2);
  }


  /**
    * Sets the values of a string-valued constraint attribute.
    * @param attr      Attribute name.
    * @param constrs   Array of constraints.
    * @param values    Values for the attribute.
   **/

  public void set(GRB.StringAttr attr, GRBConstr[] constrs, String[] values)
    throws GRBException {
    if (constrs == null || values == null || constrs.length > values.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), constrs, values, 1, 1, 3);
  }


  /**
    * Sets the values of an integer-valued constraint attribute.
    * @param attr       Attribute name.
    * @param xconstrs   Array of constraints.
    * @param xvalues    Values for the attribute.
    * @param start      Starting parameter in the above arrays.
    * @param len        Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.IntAttr attr,  GRBConstr[] xconstrs, int[] xvalues,
                  int start, int len)
    throws GRBException {
    if (xconstrs == null || xvalues == null || xconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xconstrs, start, len), 
            subArray(xvalues, start, len), 1, 1, 0);
  }


  /**
    * Sets the values of a character-valued constraint attribute.
    * @param attr       Attribute name.
    * @param xconstrs   Array of constraints.
    * @param xvalues    Values for the attribute.
    * @param start      Starting parameter in the above arrays.
    * @param len        Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.CharAttr attr,  GRBConstr[] xconstrs, char[] xvalues,
                  int start, int len)
    throws GRBException {
    if (xconstrs == null || xvalues == null || xconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xconstrs, start, len), 
            subArray(xvalues, start, len), 1, 1, 1);
  }


  /**
    * Sets the values of a double-valued constraint attribute.
    * @param attr       Attribute name.
    * @param xconstrs   Array of constraints.
    * @param xvalues    Values for the attribute.
    * @param start      Starting parameter in the above arrays.
    * @param len        Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.DoubleAttr attr,  GRBConstr[] xconstrs, double[] xvalues,
                  int start, int len)
    throws GRBException {
    if (xconstrs == null || xvalues == null || xconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xconstrs, start, len), 
            subArray(xvalues, start, len), 1, 1, 2);
  }


  /**
    * Sets the values of a string-valued constraint attribute.
    * @param attr       Attribute name.
    * @param xconstrs   Array of constraints.
    * @param xvalues    Values for the attribute.
    * @param start      Starting parameter in the above arrays.
    * @param len        Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.StringAttr attr, GRBConstr[] xconstrs, String[] xvalues,
                    int start, int len)
    throws GRBException {
    if (xconstrs == null || xvalues == null || xconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(xconstrs, start, len), 
            subArray(xvalues, start, len), 1, 1, 3);
  }


  public void set(GRB.IntAttr attr, GRBConstr[][] xconstrs, int[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 2, 1, 0);
  }


  public void set(GRB.CharAttr attr, GRBConstr[][] xconstrs, char[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 2, 1, 1);
  }


  public void set(GRB.DoubleAttr attr, GRBConstr[][] xconstrs, double[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 2, 1, 2);
  }


  public void set(GRB.StringAttr attr, GRBConstr[][] xconstrs, String[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 2, 1, 3);
  }


  public void set(GRB.IntAttr attr, GRBConstr[][][] xconstrs, int[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 3, 1, 0);
  }


  public void set(GRB.CharAttr attr, GRBConstr[][][] xconstrs, char[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 3, 1, 1);
  }


  public void set(GRB.DoubleAttr attr, GRBConstr[][][] xconstrs, double[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 3, 1, 2);
  }


  public void set(GRB.StringAttr attr, GRBConstr[][][] xconstrs, String[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xconstrs, xvalues, 3, 1, 3);
  }


  /**
    * Set a character-valued quadratic constraint attribute to a new value.
    * @param attr      Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param xvalues   Values for the attribute.
   **/

  public void set(GRB.CharAttr attr, GRBQConstr[] qconstrs, char[] xvalues)
    throws GRBException {
    if (qconstrs == null || xvalues == null || qconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), qconstrs, xvalues, 1, 3, 1);
  }


  /**
    * Set a double-valued quadratic constraint attribute to a new value.
    * @param attr      Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param xvalues   Values for the attribute.
   **/

  public void set(GRB.DoubleAttr attr, GRBQConstr[] qconstrs, double[] xvalues)
    throws GRBException {
    if (qconstrs == null || xvalues == null || qconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), qconstrs, xvalues, 1, 3, 2);
  }


  /**
    * Set a string-valued quadratic constraint attribute to a new value.
    * @param attr      Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param xvalues   Values for the attribute.
   **/

  public void set(GRB.StringAttr attr, GRBQConstr[] qconstrs, String[] xvalues)
    throws GRBException {
    if (qconstrs == null || xvalues == null || qconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), qconstrs, xvalues, 1, 3, 3);
  }


  /**
    * Set a character-valued quadratic constraint attribute to a new value.
    * @param attr      Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.CharAttr attr, GRBQConstr[] qconstrs, char[] xvalues,
                  int start, int len)
    throws GRBException {
    if (qconstrs == null || xvalues == null || qconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(qconstrs, start, len), 
            subArray(xvalues, start, len), 1, 3, 1);
  }


  /**
    * Set a double-valued quadratic constraint attribute to a new value.
    * @param attr      Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.DoubleAttr attr, GRBQConstr[] qconstrs, double[] xvalues,
                  int start, int len)
    throws GRBException {
    if (qconstrs == null || xvalues == null || qconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(qconstrs, start, len), 
            subArray(xvalues, start, len), 1, 3, 2);
  }


  /**
    * Set a string-valued quadratic constraint attribute to a new value.
    * @param attr      Attribute name.
    * @param qconstrs  Array of quadratic constraints.
    * @param xvalues   Values for the attribute.
    * @param start     Starting parameter in the above arrays.
    * @param len       Length of what to set starting from the starting parameter.
   **/

  public void set(GRB.StringAttr attr, GRBQConstr[] qconstrs, String[] xvalues,
                    int start, int len)
    throws GRBException {
    if (qconstrs == null || xvalues == null || qconstrs.length > xvalues.length)
      throw new GRBException("Invalid arguments", 10003);
    setattr(attr.toString(), subArray(qconstrs, start, len), 
            subArray(xvalues, start, len), 1, 3, 3);
  }


  public void set(GRB.CharAttr attr, GRBQConstr[][] xqconstrs, char[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xqconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xqconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xqconstrs, xvalues, 2, 3, 1);
  }


  public void set(GRB.DoubleAttr attr, GRBQConstr[][] xqconstrs, double[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xqconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xqconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xqconstrs, xvalues, 2, 3, 2);
  }


  public void set(GRB.StringAttr attr, GRBQConstr[][] xqconstrs, String[][] xvalues)
    throws GRBException {
    int result;
    result = checkdim2( xqconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim2( xvalues );
    if( result != 0 || !samedim2( xqconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xqconstrs, xvalues, 2, 3, 3);
  }


  public void set(GRB.CharAttr attr, GRBQConstr[][][] xqconstrs, char[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xqconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xqconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xqconstrs, xvalues, 3, 3, 1);
  }


  public void set(GRB.DoubleAttr attr, GRBQConstr[][][] xqconstrs, double[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xqconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xqconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xqconstrs, xvalues, 3, 3, 2);
  }


  public void set(GRB.StringAttr attr, GRBQConstr[][][] xqconstrs, String[][][] xvalues)
    throws GRBException {
    int result;
    result = checkdim3( xqconstrs );
    if( result == 1 ) return;
    if( result == 2 ) throw new GRBException ("Wrong array dimensions", 10003);
    result = checkdim3( xvalues );
    if( result != 0 || !samedim3( xqconstrs, xvalues ) )
    throw new GRBException ("Wrong array dimensions", 10003);
    setattr(attr.toString(), xqconstrs, xvalues, 3, 3, 3);
  }


  /**
   * Called from native code during optimize; forwards the current callback position to the user
   * callback.
   */
  private void fromjni() throws GRBException {
    cb.setandcall(this.model, cols, this.cbdata, this.where);
  }
  

  private native int jnioptimize(long modelPtr, int hasCallback);


  public void setCallback(GRBCallback xcb) {
    this.cb = xcb;
  }


  private void getattr(String attrname, Object items, Object out,
         int dim, int vorc, int type)
    throws GRBException {

    int error;
    int len;

    int[] ind;
    // vorc selects the item kind: 0 for variables, 1 for linear constraints, anything else for
    // quadratic constraints, each with its own size code for checkattrsize.
    if( vorc == 0 ) {
      error = GRB.checkattrsize( this.model, attrname, 1);
      if (error != 0)
        throw new GRBException ("Not right attribute", error);
      ind  = setvarsind(items, dim);
    } else {
      if( vorc == 1 ) {
        error = GRB.checkattrsize( this.model, attrname, 2);
        if (error != 0)
          throw new GRBException ("Not right attribute", error);
        ind  = setconstrsind(items, dim);
      } else {
        error = GRB.checkattrsize( this.model, attrname, 4);
        if (error != 0)
          throw new GRBException ("Not right attribute", error);
        ind  = setqconstrsind(items, dim);
      }
    }

    len = ind.length;
    // An empty index list makes no native call and leaves the output untouched.
    if( ind.length == 0 ) return;

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    if( type == 0 ) {
      int[] values = new int[len];
      // A start of -1 tells the native call to use the ind list instead of a contiguous range.
      error = GurobiJni.getintattrlist(model, attrname, -1, len, ind, values);
      if (error != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      setints(out, dim, values);
    } else {
      if( type == 1 ) {
        char[] values = new char[len];
        error = GurobiJni.getcharattrlist(model, attrname, -1, len, ind, values);
        if (error != 0)
          throw new GRBException(GurobiJni.geterrormsg(env), error);
        setchars(out, dim, values);
      } else {
        if( type == 2 ) {
          double[] values = new double[len];
          error = GurobiJni.getdblattrlist(model, attrname, -1, len, ind, values);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(env), error);
          setdbls(out, dim, values);
        } else {
          String[] values = new String[len];
          error = GurobiJni.getstrattrlist(model, attrname, -1, len, ind, values);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(env), error);
          setstrs(out, dim, values);
        }
      }
    }
  }


  private void setattr(String attrname, Object items, Object in,
         int dim, int vorc, int type)
    throws GRBException {

    int error=0;
    int len;

    int[] ind;
    if( vorc == 0 ) {
      error = GRB.checkattrsize( this.model, attrname, 1);
      if (error != 0)
        throw new GRBException ("Not right attribute", error);
      ind  = setvarsind(items, dim);
    } else {
      if( vorc == 1 ) {
        error = GRB.checkattrsize( this.model, attrname, 2);
        if (error != 0)
          throw new GRBException ("Not right attribute", error);
        ind  = setconstrsind(items, dim);
      } else {
        error = GRB.checkattrsize( this.model, attrname, 4);
        if (error != 0)
          throw new GRBException ("Not right attribute", error);
        ind  = setqconstrsind(items, dim);
      }
    }
    len = ind.length;
    if( ind.length == 0 ) return;

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    if( type == 0 ) {
      int[] newvalues = new int[len];
      getints(in, dim, newvalues);
      error = GurobiJni.setintattrlist(model, attrname, -1, len, ind, newvalues);
    } else {
      if( type == 1 ) {
        char[] newvalues = new char[len];
        getchars(in, dim, newvalues);
        error = GurobiJni.setcharattrlist(model, attrname, -1, len, ind, newvalues);
      } else {
        if( type == 2 ) {
          double[] newvalues = new double[len];
          getdbls(in, dim, newvalues);
          error = GurobiJni.setdblattrlist(model, attrname, -1, len, ind, newvalues);
        } else {
          String[] newvalues = new String[len];
          getstrs(in, dim, newvalues);
          error = GurobiJni.setstrattrlist(model, attrname, -1, len, ind, newvalues);
        }
      }
    }
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  private int[] setvarsind(Object items, int dim) throws GRBException {
    int i,j,k,len;

    if( dim < 1 || dim > 3 ) {
      throw new GRBException("Incorrect dimensions", 10003);
    }
    int[] ind = null;
    len = 0;
    GRBVar[] varr;
    GRBVar[][] varr2;
    GRBVar[][][] varr3;
    switch( dim ) {
      case 1 :
        {
          varr = (GRBVar[]) items;
          int size = varr.length;
          ind  = new int[size];
          for (i = 0; i < varr.length; i++) {
            int col = varr[i].getcolno();
            if( col < 0 )
              throw new GRBException("Not in the model", 20001);
            ind[len++] = col;
          }
          break;
        }
        case 2 :
          {
            varr2 = (GRBVar[][]) items;
            // Size uses the first row length; checkdim2/checkdim3 have already required a
            // rectangular shape.
            int size = varr2.length * varr2[0].length;
            ind  = new int[size];
            for (i = 0; i < varr2.length; i++) {
              for (j = 0; j < varr2[i].length; j++) {
                int col = varr2[i][j].getcolno();
                if( col < 0 )
                  throw new GRBException("Not in the model", 20001);
                ind[len++] = col;
              }
            }
            break;
          }
        case 3 :
          {
            varr3 = (GRBVar[][][]) items;
          int size = varr3.length * varr3[0].length * varr3[0][0].length;
          ind  = new int[size];
            for (i = 0; i < varr3.length; i++) {
              for (j = 0; j < varr3[i].length; j++) {
                for (k = 0; k < varr3[i][j].length; k++) {
                  int col = varr3[i][j][k].getcolno();
                  if( col < 0 )
                    throw new GRBException("Not in the model", 20001);                
                  ind[len++] = col;
                }
              }
            }
            break;
          }
     }
     return ind;
  }


  private int[] setconstrsind(Object items, int dim) throws GRBException {
    int i,j,k,len;

    if( dim < 1 || dim > 3 ) {
      throw new GRBException("Incorrect dimensions", 10003);
    }
    int[] ind = null;
    len = 0;
    GRBConstr[] varr;
    GRBConstr[][] varr2;
    GRBConstr[][][] varr3;
    switch( dim ) {
      case 1 :
        {
          varr = (GRBConstr[]) items;
          int size = varr.length;
          ind  = new int[size];
          for (i = 0; i < varr.length; i++) {
            int col = varr[i].getrowno();
            if( col < 0 )
              throw new GRBException("Not in the model", 20001);
            ind[len++] = col;
          }
          break;
        }
      case 2 :
        {
          varr2 = (GRBConstr[][]) items;
          int size = varr2.length * varr2[0].length;
          ind  = new int[size];
          for (i = 0; i < varr2.length; i++) {
            for (j = 0; j < varr2[i].length; j++) {
              int col = varr2[i][j].getrowno();
              if( col < 0 )
                throw new GRBException("Not in the model", 20001);
                ind[len++] = col;
            }
          }
          break;
        }
      case 3 :
        {
          varr3 = (GRBConstr[][][]) items;
          int size = varr3.length * varr3[0].length * varr3[0][0].length;
          ind  = new int[size];
          for (i = 0; i < varr3.length; i++) {
            for (j = 0; j < varr3[i].length; j++) {
              for (k = 0; k < varr3[i][j].length; k++) {
                int col = varr3[i][j][k].getrowno();
                if( col < 0 )
                  throw new GRBException("Not in the model", 20001);
                ind[len++] = col;
              }
            }
          }
          break;
        }
    }
    return ind;
  }


  private int[] setqconstrsind(Object items, int dim) throws GRBException {
    int i,j,k,len;
    if( dim < 1 || dim > 3 ) {
      throw new GRBException("Incorrect dimensions", 10003);
    }
    int[] ind = null;
    len = 0;
    GRBQConstr[] varr;
    GRBQConstr[][] varr2;
    GRBQConstr[][][] varr3;
    switch( dim ) {
      case 1 :
        {
          varr = (GRBQConstr[]) items;
          int size = varr.length;
          ind  = new int[size];
          for (i = 0; i < varr.length; i++) {
            int col = varr[i].getindex();
            if( col < 0 )
              throw new GRBException("Not in the model", 20001);
            ind[len++] = col;
          }
          break;
        }
      case 2 :
        {
          varr2 = (GRBQConstr[][]) items;
          int size = varr2.length  * varr2[0].length;
          ind  = new int[size];
          for (i = 0; i < varr2.length; i++) {
            for (j = 0; j < varr2[i].length; j++) {
              int col = varr2[i][j].getindex();
              if( col < 0 )
                throw new GRBException("Not in the model", 20001);
              ind[len++] = col;
            }
          }
          break;
        }
      case 3 :
        {
          varr3 = (GRBQConstr[][][]) items;
          int size = varr3.length  * varr3[0].length * varr3[0][0].length;
          ind  = new int[size];
          for (i = 0; i < varr3.length; i++) {
            for (j = 0; j < varr3[i].length; j++) {
              for (k = 0; k < varr3[i][j].length; k++) {  
                int col = varr3[i][j][k].getindex();
                if( col < 0 )
                  throw new GRBException("Not in the model", 20001);
                ind[len++] = col;
              }
            }
          }
          break;
        }
    }
    return ind;
  }


  /**
   * Fills the nested output in row-major order, the same order used to build the index list.
   */
  private void setints(Object items, int dim, int[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          int[] val = (int[]) items;
          for (i = 0; i < val.length; i++)
            val[i] = values[len++];
          break;
        }
      case 2 :
        {
          int[][] val = (int[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              val[i][j] = values[len++];
          break;
        }
      case 3 :
        {
          int[][][] val = (int[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                val[i][j][k] = values[len++];
          break;
        }
    }
  }


  /**
   * Flattens the values in the same row-major order as the index list, so value k goes to item k.
   */
  private void getints(Object items, int dim, int[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          int[] val = (int[]) items;
          for (i = 0; i < val.length; i++)
            values[len++] = val[i];
          break;
        }
      case 2 :
        {
          int[][] val = (int[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              values[len++] = val[i][j];
          break;
        }
      case 3 :
        {
          int[][][] val = (int[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                values[len++] = val[i][j][k];
          break;
        }
    }
  }


  private void setchars(Object items, int dim, char[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          char[] val = (char[]) items;
          for (i = 0; i < val.length; i++)
            val[i] = values[len++];
          break;
        }
      case 2 :
        {
          char[][] val = (char[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              val[i][j] = values[len++];
          break;
        }
      case 3 :
        {
          char[][][] val = (char[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                val[i][j][k] = values[len++];
          break;
        }
    }
  }


  private void getchars(Object items, int dim, char[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          char[] val = (char[]) items;
          for (i = 0; i < val.length; i++)
            values[len++] = val[i];
          break;
        }
      case 2 :
        {
          char[][] val = (char[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              values[len++] = val[i][j];
          break;
        }
      case 3 :
        {
          char[][][] val = (char[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                values[len++] = val[i][j][k];
          break;
        }
    }
  }


  private void setdbls(Object items, int dim, double[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          double[] val = (double[]) items;
          for (i = 0; i < val.length; i++)
            val[i] = values[len++];
          break;
        }
      case 2 :
        {
          double[][] val = (double[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              val[i][j] = values[len++];
          break;
        }
      case 3 :
        {
          double[][][] val = (double[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                val[i][j][k] = values[len++];
          break;
        }
    }
  }


  private void getdbls(Object items, int dim, double[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          double[] val = (double[]) items;
          for (i = 0; i < val.length; i++)
            values[len++] = val[i];
          break;
        }
      case 2 :
        {
          double[][] val = (double[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              values[len++] = val[i][j];
          break;
        }
      case 3 :
        {
          double[][][] val = (double[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                values[len++] = val[i][j][k];
          break;
        }
    }
  }


  private void setstrs(Object items, int dim, String[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          String[] val = (String[]) items;
          for (i = 0; i < val.length; i++)
            val[i] = values[len++];
          break;
        }
      case 2 :
        {
          String[][] val = (String[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              val[i][j] = values[len++];
          break;
        }
      case 3 :
        {
          String[][][] val = (String[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                val[i][j][k] = values[len++];
          break;
        }
    }
  }


  private void getstrs(Object items, int dim, String[] values) {
    int i,j,k,len;
    len = 0;
    switch( dim ) {
      case 1 :
        {
          String[] val = (String[]) items;
          for (i = 0; i < val.length; i++)
            values[len++] = val[i];
          break;
        }
      case 2 :
        {
          String[][] val = (String[][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              values[len++] = val[i][j];
          break;
        }
      case 3 :
        {
          String[][][] val = (String[][][]) items;
          for (i = 0; i < val.length; i++)
            for (j = 0; j < val[i].length; j++)
              for (k = 0; k < val[i][j].length; k++)
                values[len++] = val[i][j][k];
          break;
        }
    }
  }

 private int checkdim2( Object[][] arr) {

    // Returns 1 for null or empty (callers treat this as nothing to do), 2 for a ragged array, and
    // 0 for a rectangle.
    if( arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;

    int i;
    int len = arr[0].length;

    for (i = 1; i < arr.length; i++) {
      if( arr[i].length != len ) {
        return 2;
      }
    }
    return 0;
  }


  private int checkdim3( Object[][][] arr) {

    if( arr == null    || arr.length == 0
              || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;

    int i,j;
    int len1 = arr[0].length;
    int len2 = arr[0][0].length;

    // Returns 1 for null or empty (callers treat this as nothing to do), 2 for a ragged array, and
    // 0 when every level is rectangular.
    for (i = 0; i < arr.length; i++) {
      if( arr[i].length != len1 ) return 2;
      for (j = 0; j < len1; j++) {
        if( arr[i][j].length != len2 ) return 2;
      }
    }

    return 0;
  }


  private int checkdim2( int[][] arr) {

    if( arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;

    int i;
    int len = arr[0].length;

    for (i = 1; i < arr.length; i++) {
      if( arr[i].length != len ) {
        return 2;
      }
    }
    return 0;
  }


  private int checkdim3( int[][][] arr) {

    if( arr == null    || arr.length == 0
              || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;

    int i,j;
    int len1 = arr[0].length;
    int len2 = arr[0][0].length;

    for (i = 0; i < arr.length; i++) {
      if( arr[i].length != len1 ) return 2;
      for (j = 0; j < len1; j++) {
        if( arr[i][j].length != len2 ) return 2;
      }
    }

    return 0;
  }


  private int checkdim2( char[][] arr) {

    if( arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;

    int i;
    int len = arr[0].length;

    for (i = 1; i < arr.length; i++) {
      if( arr[i].length != len ) {
        return 2;
      }
    }
    return 0;
  }


  private int checkdim3( char[][][] arr) {

    if( arr == null    || arr.length == 0
              || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;

    int i,j;
    int len1 = arr[0].length;
    int len2 = arr[0][0].length;

    for (i = 0; i < arr.length; i++) {
      if( arr[i].length != len1 ) return 2;
      for (j = 0; j < len1; j++) {
        if( arr[i][j].length != len2 ) return 2;
      }
    }

    return 0;
  }


  private int checkdim2( double[][] arr) {
    if( arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;

    int i;
    int len = arr[0].length;

    for (i = 1; i < arr.length; i++) {
      if( arr[i].length != len ) {
        return 2;
      }
    }
    return 0;
  }


  private int checkdim3( double[][][] arr) {

    if( arr == null    || arr.length == 0
              || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;

    int i,j;
    int len1 = arr[0].length;
    int len2 = arr[0][0].length;

    for (i = 0; i < arr.length; i++) {
      if( arr[i].length != len1 ) return 2;
      for (j = 0; j < len1; j++) {
        if( arr[i][j].length != len2 ) return 2;
      }
    }
    return 0;
  }


  /**
   * Compares only the outer length and the first row length; ragged rows are caught by checkdim.
   */
  private boolean samedim2( Object[][] first, Object[][] second) {
    if (first.length == second.length && first[0].length == second[0].length)
      return true;
    else
      return false;
  }


  private boolean samedim3( Object[][][] first, Object[][][] second) {
    if (first.length    == second.length    &&
        first[0].length == second[0].length &&
        first[0][0].length == second[0][0].length)
      return true;
    else
      return false;
  }


  private boolean samedim2( Object[][] first, int[][] second) {
    if (first.length == second.length && first[0].length == second[0].length)
      return true;
    else
      return false;
  }


  private boolean samedim3( Object[][][] first, int[][][] second) {
    if (first.length    == second.length    &&
        first[0].length == second[0].length &&
        first[0][0].length == second[0][0].length)
      return true;
    else
      return false;
  }


  private boolean samedim2( Object[][] first, char[][] second) {
    if (first.length == second.length && first[0].length == second[0].length)
      return true;
    else
      return false;
  }


  private boolean samedim3( Object[][][] first, char[][][] second) {
    if (first.length    == second.length    &&
        first[0].length == second[0].length &&
        first[0][0].length == second[0][0].length)
      return true;
    else
      return false;
  }


  private boolean samedim2( Object[][] first, double[][] second) {
    if (first.length == second.length && first[0].length == second[0].length)
      return true;
    else
      return false;
  }


  private boolean samedim3( Object[][][] first, double[][][] second) {
    if (first.length    == second.length    &&
        first[0].length == second[0].length &&
        first[0][0].length == second[0][0].length)
      return true;
    else
      return false;
  }


  private GRBVar[] subArray(GRBVar[] arr, int start, int len)
    throws GRBException {

    int last = start + len;
    // Throws when the slice goes past the end; a non-positive len then yields null.
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);

    if( len <= 0 ) return null;
    GRBVar[] copy = new GRBVar[len];
    // Copies references only, so the wrappers are the caller's objects.
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }


  private GRBConstr[] subArray(GRBConstr[] arr, int start, int len)
    throws GRBException {
    
    int last = start + len;
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);
    if( len <= 0 ) return null;
    GRBConstr[] copy = new GRBConstr[len];
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }


  private GRBQConstr[] subArray(GRBQConstr[] arr, int start, int len)
    throws GRBException {

    int last = start + len;
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);
    if( len <= 0 ) return null;
    GRBQConstr[] copy = new GRBQConstr[len];
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }


  private String[] subArray(String[] arr, int start, int len)
    throws GRBException {
    
    int last = start + len;
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);
    if( len <= 0 ) return null;
    String[] copy = new String[len];
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }


  private int[] subArray(int[] arr, int start, int len)
    throws GRBException {

    int last = start + len;
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);
    if( len <= 0 ) return null;
    int[] copy = new int[len];
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }


  private char[] subArray(char[] arr, int start, int len)
    throws GRBException {

    int last = start + len;
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);
    if( len <= 0 ) return null;
    char[] copy = new char[len];
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }


  private double[] subArray(double[] arr, int start, int len)
    throws GRBException {

    int last = start + len;
    if (start < 0 ||
        last > arr.length)
      throw new GRBException ("Invalid arguments", 10003);
    if( len <= 0 ) return null;
    double[] copy = new double[len];
    for (int i = 0; i < len; i++) copy[i] = arr[i+start];
    return copy;
  }
}
