/*
 * Stand-in for the solver engine that GRBModel and GRBEnv call, whose native program can't be had
 * here. It keeps every model in memory and hands solving to ojAlgo; its static initializer loads
 * the native stand-in (stubs/grbjni.c) that implements GRBModel's jnioptimize.
 */
package gurobi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.ojalgo.array.ArrayR064;
import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;
import org.ojalgo.structure.Structure1D;

final class GurobiJni {
  static {
    System.loadLibrary("grbjni");
  }

  /** Bound beyond which a range side counts as infinite. */
  private static final double RANGEBD = 1.0e25;

  /** The most rounds of cuts for quadratic constraints. */
  private static final int ROUNDS = 200;

  private static final AtomicLong HANDLES = new AtomicLong();
  private static final Map<Long, Model> MODELS = new ConcurrentHashMap<Long, Model>();
  /** The last error message of each environment. */
  private static final Map<Long, String> ERRORS = new ConcurrentHashMap<Long, String>();

  /** A column. Identity tells columns apart; rows and terms refer to the column itself. */
  private static final class Col implements Serializable {
    double lb, ub = GRB.INFINITY, obj, start;
    char vtype = GRB.CONTINUOUS;
    String name;
    int iislb, iisub;
  }

  /** A linear constraint: its coefficients by column. */
  private static final class Row extends LinkedHashMap<Col, Double> {
    char sense;
    double rhs;
    String name;
    int iis;
  }

  /** A quadratic constraint: its linear coefficients by column, and its quadratic terms. */
  private static final class QRow extends LinkedHashMap<Col, Double> {
    LinkedHashMap<List<Col>, Double> quad = new LinkedHashMap<List<Col>, Double>();
    char sense;
    double rhs;
    String name;
  }

  /** An SOS constraint: its members' weights by column. */
  private static final class Sos extends LinkedHashMap<Col, Double> {
    int type;
  }

  private static final class Model implements Serializable {
    long env;
    String name = "";
    int sense = GRB.MINIMIZE;
    double objcon;
    List<Col> cols = new ArrayList<Col>();
    List<Row> rows = new ArrayList<Row>();
    List<QRow> qrows = new ArrayList<QRow>();
    List<Sos> sos = new ArrayList<Sos>();
    /** Quadratic objective terms. */
    LinkedHashMap<List<Col>, Double> q = new LinkedHashMap<List<Col>, Double>();
    int status = 1;
    /** The solution, or null. */
    double[] x;
    double objval;
    boolean iis;
    volatile boolean terminate;
    List<Long> concurrent = new ArrayList<Long>();

    /** The model was changed: back to loaded, with no solution and no IIS. */
    void changed() {
      status = 1;
      x = null;
      iis = false;
    }

    Model copy() throws Fail {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(this);
        Model m = (Model) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        m.concurrent = new ArrayList<Long>();
        return m;
      } catch (Exception e) {
        throw new Fail(10003, "Model can't be copied: " + e);
      }
    }
  }

  private static final class Fail extends Exception {
    final int code;

    Fail(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  private interface Body {
    void run(Model m) throws Fail;
  }

  /** Runs body on the model with the given handle; a failure is recorded on the model's env. */
  private static int run(long model, Body body) {
    Model m = MODELS.get(model);
    if (m == null)
      return 10003;
    try {
      body.run(m);
      return 0;
    } catch (Fail f) {
      ERRORS.put(m.env, f.getMessage());
      return f.code;
    }
  }

  /** A new handle for a changed copy of the model (same env), or 0 with the error recorded. */
  private static long derive(long model, Body change) {
    Model[] made = new Model[1];
    if (run(model, m -> { made[0] = m.copy(); change.run(made[0]); }) != 0)
      return 0;
    return register(made[0]);
  }

  private static long register(Model m) {
    long handle = HANDLES.incrementAndGet();
    MODELS.put(handle, m);
    return handle;
  }

  private static <T> T item(List<T> list, int i) throws Fail {
    if (i < 0 || i >= list.size())
      throw new Fail(10003, "Index " + i + " out of range");
    return list.get(i);
  }

  /** The pair of columns of a quadratic term. */
  private static List<Col> pair(Model m, int i, int j) throws Fail {
    return Arrays.asList(item(m.cols, i), item(m.cols, j));
  }

  // Environments and models

  static long loadenv() {
    long env = HANDLES.incrementAndGet();
    ERRORS.put(env, "");
    return env;
  }

  static String geterrormsg(long env) {
    return ERRORS.getOrDefault(env, "");
  }

  static long newmodel(int[] error, long env, String name, int numvars, double[] obj,
                       double[] lb, double[] ub, char[] vtype, String[] varnames) {
    Model m = new Model();
    m.env = env;
    if (name != null)
      m.name = name;
    long handle = register(m);
    error[0] = addvars(handle, numvars, 0, new int[numvars], null, null, obj, lb, ub, vtype, varnames);
    if (error[0] != 0) {
      MODELS.remove(handle);
      return 0;
    }
    return handle;
  }

  static int freemodel(long model) {
    return MODELS.remove(model) == null ? 10003 : 0;
  }

  static long getenv(long model) {
    Model m = MODELS.get(model);
    return m == null ? 0 : m.env;
  }

  static long getconcurrentenv(long model, int num) {
    long[] env = new long[1];
    run(model, m -> {
      if (num < 0)
        throw new Fail(10003, "Negative concurrent environment number");
      env[0] = loadenv();
      m.concurrent.add(env[0]);
    });
    return env[0];
  }

  static int discardconcurrentenvs(long model) {
    return run(model, m -> {
      ERRORS.keySet().removeAll(m.concurrent);
      m.concurrent.clear();
    });
  }

  /**
   * Does nothing, because in this stub every change takes effect as it is made. In Gurobi, changes
   * stay pending until an update and queries see the model as it was before them.
   */
  static int updatemodel(long model) {
    return run(model, m -> { });
  }

  static int resetmodel(long model) {
    return run(model, m -> m.changed());
  }

  static int terminate(long model) {
    return run(model, m -> m.terminate = true);
  }

  static int checkmodel(long model) {
    return run(model, m -> {
      for (Col c : m.cols)
        if (c.lb > c.ub || "BCISN".indexOf(c.vtype) < 0)
          throw new Fail(10003, "Column " + c.name + " has lb > ub or an unknown type");
      for (Row r : m.rows)
        if ("<>=".indexOf(r.sense) < 0)
          throw new Fail(10003, "Row " + r.name + " has an unknown sense");
    });
  }

  // Merging of entries

  static int clean2(int[] len, int[] ind, double[] val) {
    LinkedHashMap<Integer, Double> merged = new LinkedHashMap<Integer, Double>();
    for (int k = 0; k < len[0]; k++)
      merged.merge(ind[k], val[k], Double::sum);
    len[0] = 0;
    for (Map.Entry<Integer, Double> e : merged.entrySet()) {
      ind[len[0]] = e.getKey();
      val[len[0]++] = e.getValue();
    }
    return 0;
  }

  static int clean3(int[] len, int[] row, int[] col, double[] val) {
    LinkedHashMap<List<Integer>, Double> merged = new LinkedHashMap<List<Integer>, Double>();
    for (int k = 0; k < len[0]; k++)
      merged.merge(Arrays.asList(row[k], col[k]), val[k], Double::sum);
    len[0] = 0;
    for (Map.Entry<List<Integer>, Double> e : merged.entrySet()) {
      row[len[0]] = e.getKey().get(0);
      col[len[0]] = e.getKey().get(1);
      val[len[0]++] = e.getValue();
    }
    return 0;
  }

  // Additions

  static int addvars(long model, int num, int nz, int[] beg, int[] ind, double[] val, double[] obj,
                     double[] lb, double[] ub, char[] vtype, String[] names) {
    return run(model, m -> {
      for (int k = 0; k < nz; k++)
        item(m.rows, ind[k]);
      for (int i = 0; i < num; i++) {
        Col c = new Col();
        if (lb != null) c.lb = lb[i];
        if (ub != null) c.ub = ub[i];
        if (obj != null) c.obj = obj[i];
        if (vtype != null) c.vtype = vtype[i];
        c.name = names != null && names[i] != null ? names[i] : "C" + m.cols.size();
        m.cols.add(c);
        for (int k = beg[i]; k < (i + 1 < num ? beg[i + 1] : nz); k++)
          m.rows.get(ind[k]).put(c, val[k]);
      }
      m.changed();
    });
  }

  static int addconstrs(long model, int num, int nz, int[] beg, int[] ind, double[] val,
                        char[] sense, double[] lhs, double[] rhs, String[] names) {
    return run(model, m -> {
      for (int k = 0; k < nz; k++)
        item(m.cols, ind[k]);
      for (int i = 0; i < num; i++) {
        Row r = new Row();
        r.sense = sense[i];
        r.rhs = rhs[i];
        r.name = names != null && names[i] != null ? names[i] : "R" + m.rows.size();
        for (int k = beg[i]; k < (i + 1 < num ? beg[i + 1] : nz); k++)
          r.merge(m.cols.get(ind[k]), val[k], Double::sum);
        if (lhs != null)
          range(m, r, lhs[i], rhs[i]);
        m.rows.add(r);
      }
      m.changed();
    });
  }

  /** Makes r the range lo <= expr <= hi, adding a column where both sides are finite or infinite. */
  private static void range(Model m, Row r, double lo, double hi) {
    if (lo <= -RANGEBD && hi < RANGEBD) {
      r.sense = '<';
      r.rhs = hi;
    } else if (lo > -RANGEBD && hi >= RANGEBD) {
      r.sense = '>';
      r.rhs = lo;
    } else {
      // expr - r = lo with 0 <= r <= hi - lo; with both sides infinite, expr - r = 0 with r free
      boolean free = lo <= -RANGEBD;
      Col c = new Col();
      c.lb = free ? -GRB.INFINITY : 0;
      c.ub = free ? GRB.INFINITY : hi - lo;
      c.name = "Rg" + r.name;
      m.cols.add(c);
      r.put(c, -1.0);
      r.sense = '=';
      r.rhs = free ? 0 : lo;
    }
  }

  static int addqconstr(long model, int lnz, int[] lind, double[] lval, int qnz, int[] qrow,
                        int[] qcol, double[] qval, char sense, double rhs, String name) {
    return run(model, m -> {
      QRow r = new QRow();
      for (int k = 0; k < lnz; k++)
        r.merge(item(m.cols, lind[k]), lval[k], Double::sum);
      for (int k = 0; k < qnz; k++)
        r.quad.merge(pair(m, qrow[k], qcol[k]), qval[k], Double::sum);
      r.sense = sense;
      r.rhs = rhs;
      r.name = name != null ? name : "QC" + m.qrows.size();
      m.qrows.add(r);
      m.changed();
    });
  }

  static int addqpterms(long model, int qnz, int[] qrow, int[] qcol, double[] qval) {
    return run(model, m -> {
      for (int k = 0; k < qnz; k++)
        m.q.merge(pair(m, qrow[k], qcol[k]), qval[k], Double::sum);
      m.changed();
    });
  }

  static int addsos(long model, int numsos, int nummembers, int[] types, int[] beg, int[] ind,
                    double[] weight) {
    return run(model, m -> {
      for (int i = 0; i < numsos; i++) {
        Sos s = new Sos();
        s.type = types[i];
        for (int k = beg[i]; k < (i + 1 < numsos ? beg[i + 1] : nummembers); k++)
          s.put(item(m.cols, ind[k]), weight[k]);
        m.sos.add(s);
      }
      m.changed();
    });
  }

  // Changes and queries of the matrix

  static int chgcoeffs(long model, int cnt, int[] cind, int[] vind, double[] val) {
    return run(model, m -> {
      for (int k = 0; k < cnt; k++) {
        Row r = item(m.rows, cind[k]);
        Col c = item(m.cols, vind[k]);
        if (val[k] == 0.0) r.remove(c); else r.put(c, val[k]);
      }
      m.changed();
    });
  }

  static int getcoeff(long model, int row, int col, double[] val) {
    return run(model, m -> val[0] = item(m.rows, row).getOrDefault(item(m.cols, col), 0.0));
  }

  static int getvars(long model, int[] nz, int[] beg, int[] ind, double[] val, int start, int len) {
    return run(model, m -> {
      nz[0] = 0;
      for (int k = 0; k < len; k++) {
        Col c = item(m.cols, start + k);
        if (beg != null) beg[k] = nz[0];
        for (int i = 0; i < m.rows.size(); i++) {
          Double a = m.rows.get(i).get(c);
          if (a == null) continue;
          if (ind != null) { ind[nz[0]] = i; val[nz[0]] = a; }
          nz[0]++;
        }
      }
    });
  }

  /** The entries of maps start..start+len-1, as column indices and values. */
  private static void entries(Model m, List<? extends Map<Col, Double>> maps, int start, int len,
                              int[] nz, int[] beg, int[] ind, double[] val) throws Fail {
    nz[0] = 0;
    for (int k = 0; k < len; k++) {
      if (beg != null) beg[k] = nz[0];
      for (Map.Entry<Col, Double> e : item(maps, start + k).entrySet()) {
        if (ind != null) { ind[nz[0]] = m.cols.indexOf(e.getKey()); val[nz[0]] = e.getValue(); }
        nz[0]++;
      }
    }
  }

  static int getconstrs(long model, int[] nz, int[] beg, int[] ind, double[] val, int start, int len) {
    return run(model, m -> entries(m, m.rows, start, len, nz, beg, ind, val));
  }

  static int getsos(long model, int[] nz, int[] types, int[] beg, int[] ind, double[] weight,
                    int start, int len) {
    return run(model, m -> {
      entries(m, m.sos, start, len, nz, beg, ind, weight);
      for (int k = 0; types != null && k < len; k++)
        types[k] = m.sos.get(start + k).type;
    });
  }

  /** The quadratic terms as column index pairs and values; qnz[0] becomes their count. */
  private static void terms(Model m, Map<List<Col>, Double> quad, int[] qnz, int[] qrow, int[] qcol,
                            double[] qval) {
    qnz[0] = 0;
    for (Map.Entry<List<Col>, Double> e : quad.entrySet()) {
      if (qrow != null) {
        qrow[qnz[0]] = m.cols.indexOf(e.getKey().get(0));
        qcol[qnz[0]] = m.cols.indexOf(e.getKey().get(1));
        qval[qnz[0]] = e.getValue();
      }
      qnz[0]++;
    }
  }

  static int getq(long model, int[] qnz, int[] qrow, int[] qcol, double[] qval) {
    return run(model, m -> terms(m, m.q, qnz, qrow, qcol, qval));
  }

  static int getqconstr(long model, int qconstr, int[] lnz, int[] lind, double[] lval, int[] qnz,
                        int[] qrow, int[] qcol, double[] qval) {
    return run(model, m -> {
      entries(m, m.qrows, qconstr, 1, lnz, null, lind, lval);
      terms(m, m.qrows.get(qconstr).quad, qnz, qrow, qcol, qval);
    });
  }

  static int getvarbyname(long model, String name, int[] index) {
    return run(model, m -> {
      index[0] = -1;
      for (int j = m.cols.size() - 1; j >= 0; j--)
        if (m.cols.get(j).name.equals(name)) index[0] = j;
    });
  }

  static int getconstrbyname(long model, String name, int[] index) {
    return run(model, m -> {
      index[0] = -1;
      for (int i = m.rows.size() - 1; i >= 0; i--)
        if (m.rows.get(i).name.equals(name)) index[0] = i;
    });
  }

  // Deletions: survivors keep their order

  /** Removes the listed items of list and returns them. */
  private static <T> List<T> delete(List<T> list, int num, int[] ind) throws Fail {
    TreeSet<Integer> gone = new TreeSet<Integer>();
    for (int k = 0; k < num; k++) {
      item(list, ind[k]);
      gone.add(ind[k]);
    }
    List<T> removed = new ArrayList<T>();
    for (int i : gone.descendingSet())
      removed.add(list.remove(i));
    return removed;
  }

  static int delvars(long model, int num, int[] ind) {
    return run(model, m -> {
      Set<Col> gone = new HashSet<Col>(delete(m.cols, num, ind));
      for (Map<Col, Double> r : m.rows) r.keySet().removeAll(gone);
      for (Map<Col, Double> s : m.sos) s.keySet().removeAll(gone);
      for (QRow r : m.qrows) {
        r.keySet().removeAll(gone);
        r.quad.keySet().removeIf(p -> gone.contains(p.get(0)) || gone.contains(p.get(1)));
      }
      m.q.keySet().removeIf(p -> gone.contains(p.get(0)) || gone.contains(p.get(1)));
      m.changed();
    });
  }

  static int delconstrs(long model, int num, int[] ind) {
    return run(model, m -> { delete(m.rows, num, ind); m.changed(); });
  }

  static int delsos(long model, int num, int[] ind) {
    return run(model, m -> { delete(m.sos, num, ind); m.changed(); });
  }

  static int delqconstrs(long model, int num, int[] ind) {
    return run(model, m -> { delete(m.qrows, num, ind); m.changed(); });
  }

  static int delq(long model) {
    return run(model, m -> { m.q.clear(); m.changed(); });
  }

  // Attributes

  static int getintattrlist(long model, String attr, int start, int len, int[] ind, int[] values) {
    return attrs(model, attr, GRB.IntAttr.class, start, len, ind, values, false);
  }

  static int getdblattrlist(long model, String attr, int start, int len, int[] ind, double[] values) {
    return attrs(model, attr, GRB.DoubleAttr.class, start, len, ind, values, false);
  }

  static int getcharattrlist(long model, String attr, int start, int len, int[] ind, char[] values) {
    return attrs(model, attr, GRB.CharAttr.class, start, len, ind, values, false);
  }

  static int getstrattrlist(long model, String attr, int start, int len, int[] ind, String[] values) {
    return attrs(model, attr, GRB.StringAttr.class, start, len, ind, values, false);
  }

  static int setintattrlist(long model, String attr, int start, int len, int[] ind, int[] values) {
    return attrs(model, attr, GRB.IntAttr.class, start, len, ind, values, true);
  }

  static int setdblattrlist(long model, String attr, int start, int len, int[] ind, double[] values) {
    return attrs(model, attr, GRB.DoubleAttr.class, start, len, ind, values, true);
  }

  static int setcharattrlist(long model, String attr, int start, int len, int[] ind, char[] values) {
    return attrs(model, attr, GRB.CharAttr.class, start, len, ind, values, true);
  }

  static int setstrattrlist(long model, String attr, int start, int len, int[] ind, String[] values) {
    return attrs(model, attr, GRB.StringAttr.class, start, len, ind, values, true);
  }

  /**
    * Reads or writes an attribute: with len < 0 the model's own value (values[0]), else the
    * items listed in ind (start < 0) or items start..start+len-1.
   **/

  private static int attrs(long model, String attr, Class<? extends Enum<?>> type, int start,
                           int len, int[] ind, Object values, boolean set) {
    return run(model, m -> {
      if (Arrays.stream(type.getEnumConstants()).noneMatch(a -> a.name().equals(attr)))
        throw new Fail(10004, "Unknown attribute " + attr);
      int kind = GRB.kindOf(attr);
      if ((kind == 0) != (len < 0))
        throw new Fail(10003, "Attribute " + attr + " is not a model attribute");
      int count = kind == 0 ? 1 : kind == 1 ? m.cols.size() : kind == 2 ? m.rows.size() : m.qrows.size();
      for (int k = 0; k < (kind == 0 ? 1 : len); k++) {
        int i = kind == 0 ? 0 : start < 0 ? ind[k] : start + k;
        if (i < 0 || i >= count)
          throw new Fail(10003, "Index " + i + " out of range");
        if (set) set(m, attr, i, Array.get(values, k)); else Array.set(values, k, get(m, attr, i));
      }
      if (set) m.changed();
    });
  }

  private static Object get(Model m, String attr, int i) throws Fail {
    switch (attr) {
      case "NumVars": return m.cols.size();
      case "NumConstrs": return m.rows.size();
      case "NumSOS": return m.sos.size();
      case "NumQConstrs": return m.qrows.size();
      case "NumQNZs": return m.q.size();
      case "Status": return m.status;
      case "ModelSense": return m.sense;
      case "ObjCon": return m.objcon;
      case "ModelName": return m.name;
      case "ObjVal": return solution(m).objval;
      case "LB": return m.cols.get(i).lb;
      case "UB": return m.cols.get(i).ub;
      case "Obj": return m.cols.get(i).obj;
      case "Start": return m.cols.get(i).start;
      case "X": return solution(m).x[i];
      case "VType": return m.cols.get(i).vtype;
      case "VarName": return m.cols.get(i).name;
      case "IISLB": return iis(m).cols.get(i).iislb;
      case "IISUB": return iis(m).cols.get(i).iisub;
      case "RHS": return m.rows.get(i).rhs;
      case "Sense": return m.rows.get(i).sense;
      case "ConstrName": return m.rows.get(i).name;
      case "IISConstr": return iis(m).rows.get(i).iis;
      case "QCRHS": return m.qrows.get(i).rhs;
      case "QCSense": return m.qrows.get(i).sense;
      default: return m.qrows.get(i).name;
    }
  }

  private static void set(Model m, String attr, int i, Object v) throws Fail {
    switch (attr) {
      case "ModelSense": m.sense = (Integer) v; break;
      case "ObjCon": m.objcon = (Double) v; break;
      case "ModelName": m.name = (String) v; break;
      case "LB": m.cols.get(i).lb = (Double) v; break;
      case "UB": m.cols.get(i).ub = (Double) v; break;
      case "Obj": m.cols.get(i).obj = (Double) v; break;
      case "Start": m.cols.get(i).start = (Double) v; break;
      case "VType": m.cols.get(i).vtype = (Character) v; break;
      case "VarName": m.cols.get(i).name = (String) v; break;
      case "RHS": m.rows.get(i).rhs = (Double) v; break;
      case "Sense": m.rows.get(i).sense = (Character) v; break;
      case "ConstrName": m.rows.get(i).name = (String) v; break;
      case "QCRHS": m.qrows.get(i).rhs = (Double) v; break;
      case "QCSense": m.qrows.get(i).sense = (Character) v; break;
      case "QCName": m.qrows.get(i).name = (String) v; break;
      default: throw new Fail(10003, "Attribute " + attr + " can't be set");
    }
  }

  private static Model solution(Model m) throws Fail {
    if (m.x == null)
      throw new Fail(10005, "No solution available");
    return m;
  }

  private static Model iis(Model m) throws Fail {
    if (!m.iis)
      throw new Fail(10005, "No IIS available");
    return m;
  }

  // Solving

  /** Called by the native jnioptimize. */
  static int optimize(long model) {
    return run(model, m -> {
      if (m.terminate) {
        m.changed();
        m.status = 11;
        m.terminate = false;
        return;
      }
      solve(m, true);
    });
  }

  /**
    * Solves m with ojAlgo, its objective taken or ignored: sets Status, and X and ObjVal when a
    * solution is found. Quadratic constraints are met by tangent cuts at the points found.
   **/

  private static void solve(Model m, boolean objective) throws Fail {
    List<Row> cuts = new ArrayList<Row>();
    m.changed();
    for (int round = 0; ; round++) {
      // ojAlgo solves a model once, so each round builds it anew
      ExpressionsBasedModel e = new ExpressionsBasedModel();
      build(e, m, objective, cuts);
      Optimisation.Result res = m.sense == GRB.MAXIMIZE ? e.maximise() : e.minimise();
      Optimisation.State state = res.getState();
      if (state == Optimisation.State.UNBOUNDED) {
        m.status = 5;
        return;
      } else if (state == Optimisation.State.INFEASIBLE) {
        m.status = 3;
        return;
      } else if (!state.isFeasible()) {
        throw new Fail(10005, "ojAlgo ended in state " + state);
      }
      double[] x = new double[m.cols.size()];
      for (int j = 0; j < x.length; j++)
        x[j] = res.doubleValue(j);
      if (!cut(m, x, round, cuts)) {
        m.status = 2;
        m.x = x;
        m.objval = value(m, x);
        return;
      }
    }
  }

  /** Puts m, with the cuts as further rows, into e. */
  private static void build(ExpressionsBasedModel e, Model m, boolean objective, List<Row> cuts) throws Fail {
    List<Variable> v = new ArrayList<Variable>();
    for (Col c : m.cols) {
      Variable x = e.addVariable("x" + v.size());
      if (lower(c) > -GRB.INFINITY) x.lower(lower(c));
      if (upper(c) < GRB.INFINITY) x.upper(upper(c));
      x.integer("BIN".indexOf(c.vtype) >= 0);
      if (objective) x.weight(c.obj);
      v.add(x);
    }
    // x = 0 or lb <= x <= ub, its binary after every column, so that solve reads columns by position
    for (int j = 0; j < v.size(); j++) {
      Col c = m.cols.get(j);
      if (c.vtype == GRB.SEMICONT || c.vtype == GRB.SEMIINT)
        indicator(e, v.get(j), c.lb, c.ub, c.name);
    }
    if (objective && !m.q.isEmpty()) {
      Expression q = e.addExpression("q").weight(1);
      for (Map.Entry<List<Col>, Double> t : m.q.entrySet())
        q.add(v.get(m.cols.indexOf(t.getKey().get(0))), v.get(m.cols.indexOf(t.getKey().get(1))), t.getValue());
    }
    List<Row> rows = new ArrayList<Row>(m.rows);
    rows.addAll(cuts);
    for (Row r : rows) {
      Expression x = linear(e, m, v, r);
      if (r.sense != '>') x.upper(r.rhs);
      if (r.sense != '<') x.lower(r.rhs);
    }
    for (Sos s : m.sos) {
      // one binary per member: at most type of them are 1, and for type 2 only adjacent ones
      List<Col> members = new ArrayList<Col>(s.keySet());
      members.sort((a, b) -> Double.compare(s.get(a), s.get(b)));
      Expression count = e.addExpression("e" + e.countExpressions()).upper(s.type);
      List<Variable> z = new ArrayList<Variable>();
      for (Col c : members) {
        z.add(indicator(e, v.get(m.cols.indexOf(c)), lower(c), upper(c), c.name));
        count.set(z.get(z.size() - 1), 1);
      }
      for (int i = 0; s.type == 2 && i < z.size(); i++)
        for (int j = i + 2; j < z.size(); j++)
          e.addExpression("e" + e.countExpressions()).set(z.get(i), 1).set(z.get(j), 1).upper(1);
    }
  }

  /** Adds the tangent cut of each quadratic constraint that x violates; false if none is. */
  private static boolean cut(Model m, double[] x, int round, List<Row> cuts) throws Fail {
    boolean cut = false;
    for (QRow r : m.qrows) {
      // the cut is gradient . y <= rhs + q(x), from g(x) + gradient . (y - x) <= rhs
      Row gradient = new Row();
      gradient.putAll(r);
      double q = 0, g = 0;
      for (Map.Entry<Col, Double> t : r.entrySet())
        g += t.getValue() * x[m.cols.indexOf(t.getKey())];
      for (Map.Entry<List<Col>, Double> t : r.quad.entrySet()) {
        Col a = t.getKey().get(0), b = t.getKey().get(1);
        double xa = x[m.cols.indexOf(a)], xb = x[m.cols.indexOf(b)];
        q += t.getValue() * xa * xb;
        gradient.merge(a, t.getValue() * xb, Double::sum);
        gradient.merge(b, t.getValue() * xa, Double::sum);
      }
      g += q;
      double tolerance = 1e-7 * Math.max(1, Math.abs(r.rhs));
      boolean over = r.sense != '>' && g > r.rhs + tolerance;
      boolean under = r.sense != '<' && g < r.rhs - tolerance;
      if (!over && !under)
        continue;
      // After 200 rounds of cuts this stub gives error 10003. Gurobi solves quadratic constraints
      // directly and has no such round limit.
      if (round == ROUNDS)
        throw new Fail(10003, "Quadratic constraint " + r.name + " is still violated after " + ROUNDS + " rounds of cuts");
      gradient.sense = over ? '<' : '>';
      gradient.rhs = r.rhs + q;
      cuts.add(gradient);
      cut = true;
    }
    return cut;
  }

  /** A new expression of the coefficients of row. */
  private static Expression linear(ExpressionsBasedModel e, Model m, List<Variable> v, Map<Col, Double> row) {
    Expression x = e.addExpression("e" + e.countExpressions());
    for (Map.Entry<Col, Double> t : row.entrySet())
      x.add(v.get(m.cols.indexOf(t.getKey())), t.getValue());
    return x;
  }

  /** A new binary z with lb * z <= x <= ub * z, so that z = 0 forces x = 0. */
  private static Variable indicator(ExpressionsBasedModel e, Variable x, double lb, double ub, String name)
      throws Fail {
    if (!(lb > -GRB.INFINITY && ub < GRB.INFINITY))
      throw new Fail(10003, "Column " + name + " needs finite bounds");
    Variable z = e.addVariable("z" + e.countVariables()).binary();
    e.addExpression("e" + e.countExpressions()).set(x, 1).set(z, -ub).upper(0);
    e.addExpression("e" + e.countExpressions()).set(x, 1).set(z, -lb).lower(0);
    return z;
  }

  /** The lower bound the solver gets: binaries within [0, 1], semicontinuous ones down to 0. */
  private static double lower(Col c) {
    return c.vtype == GRB.BINARY ? Math.max(c.lb, 0) : "SN".indexOf(c.vtype) >= 0 ? Math.min(c.lb, 0) : c.lb;
  }

  private static double upper(Col c) {
    return c.vtype == GRB.BINARY ? Math.min(c.ub, 1) : "SN".indexOf(c.vtype) >= 0 ? Math.max(c.ub, 0) : c.ub;
  }

  /** The objective's value at x, ObjCon included. */
  private static double value(Model m, double[] x) {
    double value = m.objcon;
    for (int j = 0; j < x.length; j++)
      value += m.cols.get(j).obj * x[j];
    for (Map.Entry<List<Col>, Double> t : m.q.entrySet())
      value += t.getValue() * x[m.cols.indexOf(t.getKey().get(0))] * x[m.cols.indexOf(t.getKey().get(1))];
    return value;
  }

  // Derived models, feasibility relaxation, IIS and files

  static long copymodel(long model) {
    return derive(model, m -> { });
  }

  static long relaxmodel(long model) {
    return derive(model, m -> {
      for (Col c : m.cols) {
        c.lb = lower(c);
        c.ub = upper(c);
        c.vtype = GRB.CONTINUOUS;
      }
      m.sos.clear();
      m.changed();
    });
  }

  static long fixedmodel(long model) {
    return derive(model, m -> {
      double[] x = solution(m).x;
      for (int j = 0; j < x.length; j++) {
        Col c = m.cols.get(j);
        if (c.vtype != GRB.CONTINUOUS)
          c.lb = c.ub = x[j];
        c.vtype = GRB.CONTINUOUS;
      }
      m.sos.clear();
      m.changed();
    });
  }

  /** A copy: the stand-in makes no reductions. */
  static long presolvemodel(long model) {
    return derive(model, m -> m.changed());
  }

  static long feasibility(long model) {
    return derive(model, m -> {
      for (Col c : m.cols)
        c.obj = 0;
      m.q.clear();
      m.objcon = 0;
      m.changed();
    });
  }

  /**
    * Relaxes the rows and bounds whose penalty is finite with artificial columns, and makes the
    * penalty of those the objective; with minrelax, minimizes it, then puts the objective back and
    * fixes the artificial columns at the values found.
   **/

  static int feasrelax(long model, int type, int minrelax, double[] lbpen, double[] ubpen,
                       double[] rhspen, double[] feasobj) {
    return run(model, m -> {
      LinkedHashMap<Col, Double> penalty = new LinkedHashMap<Col, Double>();
      int rows = m.rows.size(), cols = m.cols.size();
      for (int i = 0; rhspen != null && i < rows; i++) {
        Row r = m.rows.get(i);
        if (rhspen[i] >= GRB.INFINITY)
          continue;
        if (r.sense != '<') artificial(m, r, 1, rhspen[i], "ArtP_", penalty);
        if (r.sense != '>') artificial(m, r, -1, rhspen[i], "ArtN_", penalty);
      }
      for (int j = 0; j < cols; j++) {
        Col c = m.cols.get(j);
        if (lbpen != null && lbpen[j] < GRB.INFINITY && c.lb > -GRB.INFINITY) {
          artificial(m, bound(m, c, '>', c.lb), 1, lbpen[j], "ArtL_", penalty);
          c.lb = -GRB.INFINITY;
        }
        if (ubpen != null && ubpen[j] < GRB.INFINITY && c.ub < GRB.INFINITY) {
          artificial(m, bound(m, c, '<', c.ub), -1, ubpen[j], "ArtU_", penalty);
          c.ub = GRB.INFINITY;
        }
      }
      double[] obj = new double[m.cols.size()];
      for (int j = 0; j < obj.length; j++) {
        obj[j] = m.cols.get(j).obj;
        m.cols.get(j).obj = 0;
      }
      LinkedHashMap<List<Col>, Double> q = m.q;
      double objcon = m.objcon;
      int sense = m.sense;
      m.q = new LinkedHashMap<List<Col>, Double>();
      m.objcon = 0;
      m.sense = GRB.MINIMIZE;
      for (Map.Entry<Col, Double> a : penalty.entrySet()) {
        if (type == 0) {
          a.getKey().obj = a.getValue();
        } else if (type == 1) {
          m.q.put(Arrays.asList(a.getKey(), a.getKey()), a.getValue());
        } else {
          // a <= 1e6 b with a binary b that carries the penalty
          Col b = new Col();
          b.vtype = GRB.BINARY;
          b.ub = 1;
          b.obj = a.getValue();
          b.name = "ArtB_" + a.getKey().name;
          m.cols.add(b);
          Row r = bound(m, a.getKey(), '<', 0);
          r.put(b, -1e6);
        }
      }
      m.changed();
      feasobj[0] = 0;
      if (minrelax == 0)
        return;
      solve(m, true);
      if (m.status != 2)
        throw new Fail(10003, "The relaxation has no solution (status " + m.status + ")");
      feasobj[0] = m.objval;
      double[] x = m.x;
      for (int j = 0; j < m.cols.size(); j++) {
        Col c = m.cols.get(j);
        c.obj = j < obj.length ? obj[j] : 0;
        // The artificial columns are fixed one by one at the values found. Gurobi's minrelax
        // instead keeps the total relaxation cost at its minimum and lets the artificial values
        // move within it.
        if (penalty.containsKey(c))
          c.lb = c.ub = x[j];
      }
      m.q = q;
      m.objcon = objcon;
      m.sense = sense;
      m.changed();
    });
  }

  /** A new artificial column a >= 0 with coefficient sign in row r and the given penalty. */
  private static void artificial(Model m, Row r, double sign, double pen, String prefix,
                                 Map<Col, Double> penalty) {
    Col a = new Col();
    a.name = prefix + r.name;
    m.cols.add(a);
    r.put(a, sign);
    penalty.put(a, pen);
  }

  /** A new row c (sense) value. */
  private static Row bound(Model m, Col c, char sense, double value) {
    Row r = new Row();
    r.put(c, 1.0);
    r.sense = sense;
    r.rhs = value;
    r.name = (sense == '<' ? "UB_" : "LB_") + c.name;
    m.rows.add(r);
    return r;
  }

  /**
    * Marks an irreducible infeasible subset: a deletion filter over the rows and the finite
    * bounds, keeping out each one without which the model stays infeasible.
   **/

  static int computeIIS(long model) {
    return run(model, m -> {
      Model w = m.copy();
      if (feasible(w))
        throw new Fail(10015, "The model is feasible");
      int k = 0;
      for (Row r : m.rows) {
        Row kept = w.rows.remove(k);
        r.iis = feasible(w) ? 1 : 0;
        if (r.iis == 1)
          w.rows.add(k++, kept);
      }
      for (int j = 0; j < m.cols.size(); j++) {
        Col c = w.cols.get(j), orig = m.cols.get(j);
        double lb = c.lb, ub = c.ub;
        c.lb = -GRB.INFINITY;
        orig.iislb = lb > -GRB.INFINITY && feasible(w) ? 1 : 0;
        if (orig.iislb == 1) c.lb = lb;
        c.ub = GRB.INFINITY;
        orig.iisub = ub < GRB.INFINITY && feasible(w) ? 1 : 0;
        if (orig.iisub == 1) c.ub = ub;
      }
      m.iis = true;
    });
  }

  /** Whether w has a solution, its objective ignored. */
  private static boolean feasible(Model w) throws Fail {
    solve(w, false);
    return w.status == 2;
  }

  /** Writes the model (".mps") or its solution (".sol"). */
  static int write(long model, String filename) {
    // Only ".sol" and ".mps" are written here. Gurobi picks among many more formats by the
    // extension, such as ".lp", ".mst" and compressed files.
    return run(model, m -> {
      StringBuilder out = new StringBuilder();
      if (filename.endsWith(".sol")) {
        double[] x = solution(m).x;
        // Writes only "name value" lines. Gurobi's .sol files also begin with a comment line
        // giving the objective value.
        for (int j = 0; j < x.length; j++)
          out.append(m.cols.get(j).name).append(' ').append(x[j]).append('\n');
      } else if (filename.endsWith(".mps")) {
        mps(m, out);
      } else {
        throw new Fail(10012, "Unknown file type: " + filename);
      }
      try {
        Files.write(Paths.get(filename), out.toString().getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        throw new Fail(10012, "Can't write " + filename + ": " + e);
      }
    });
  }

  /**
   * Leaves out the quadratic objective, the quadratic constraints and the SOS constraints, which
   * Gurobi writes into MPS sections of their own. Semicontinuous columns are written only with the
   * bounds from lower and upper.
   */
  private static void mps(Model m, StringBuilder out) {
    out.append("NAME ").append(m.name).append('\n');
    if (m.sense == GRB.MAXIMIZE)
      out.append("OBJSENSE\n    MAX\n");
    out.append("ROWS\n N  OBJ\n");
    for (Row r : m.rows)
      out.append(' ').append(r.sense == '<' ? 'L' : r.sense == '>' ? 'G' : 'E').append("  ").append(r.name).append('\n');
    out.append("COLUMNS\n");
    for (Col c : m.cols) {
      boolean integer = "BIN".indexOf(c.vtype) >= 0;
      if (integer)
        field(out, "", "MARKER", "'MARKER'", "'INTORG'");
      field(out, "", c.name, "OBJ", c.obj);
      for (Row r : m.rows)
        if (r.containsKey(c))
          field(out, "", c.name, r.name, r.get(c));
      if (integer)
        field(out, "", "MARKER", "'MARKER'", "'INTEND'");
    }
    out.append("RHS\n");
    if (m.objcon != 0)
      field(out, "", "RHS", "OBJ", -m.objcon);
    for (Row r : m.rows)
      field(out, "", "RHS", r.name, r.rhs);
    out.append("BOUNDS\n");
    for (Col c : m.cols) {
      // an upper bound comes first: ojAlgo's parser resets the lower bound with it
      double lb = lower(c), ub = upper(c);
      if (lb == ub) {
        field(out, "FX", "BND", c.name, lb);
        continue;
      }
      if (ub < GRB.INFINITY)
        field(out, "UP", "BND", c.name, ub);
      if (lb <= -GRB.INFINITY)
        field(out, ub < GRB.INFINITY ? "MI" : "FR", "BND", c.name, "");
      else if (lb != 0)
        field(out, "LO", "BND", c.name, lb);
    }
    out.append("ENDATA\n");
  }

  /** A line of MPS fields in their columns. */
  private static void field(StringBuilder out, String type, String name1, String name2, Object value) {
    out.append(String.format(" %-2s %-8s  %-8s  %s", type, name1, name2, value).replaceAll("\\s+$", "")).append('\n');
  }

  /** Sets the Start of the columns named in a ".mst" or ".sol" file of "name value" lines. */
  static int read(long model, String filename) {
    return run(model, m -> {
      // Only start files are read here. Gurobi's read also takes other files by their extension,
      // such as parameter, basis and attribute files.
      if (!filename.endsWith(".mst") && !filename.endsWith(".sol"))
        throw new Fail(10012, "Unknown file type: " + filename);
      try {
        for (String line : Files.readAllLines(Paths.get(filename))) {
          String[] field = line.trim().split("\\s+");
          if (field.length < 2 || field[0].startsWith("#"))
            continue;
          for (Col c : m.cols)
            if (c.name.equals(field[0]))
              c.start = Double.parseDouble(field[1]);
        }
      } catch (IOException | NumberFormatException e) {
        throw new Fail(10012, "Can't read " + filename + ": " + e);
      }
    });
  }

  /** A new model read by ojAlgo from an ".mps" file, or 0 with the error recorded on env. */
  static long readmodel(long env, String filename) {
    try {
      // Only MPS files are read. Gurobi also reads LP and other formats, as well as compressed
      // files.
      if (!filename.endsWith(".mps"))
        throw new IOException("unknown file type");
      ExpressionsBasedModel e = ExpressionsBasedModel.parse(new File(filename));
      // The NAME line is not read, so ModelName stays empty, whereas Gurobi takes the model name
      // from it.
      Model m = new Model();
      m.env = env;
      for (Variable v : e.getVariables()) {
        Col c = new Col();
        c.name = v.getName();
        c.lb = v.isLowerLimitSet() ? v.getLowerLimit().doubleValue() : -GRB.INFINITY;
        c.ub = v.isUpperLimitSet() ? v.getUpperLimit().doubleValue() : GRB.INFINITY;
        c.vtype = !v.isInteger() ? GRB.CONTINUOUS : c.lb == 0 && c.ub == 1 ? GRB.BINARY : GRB.INTEGER;
        m.cols.add(c);
      }
      if (e.getOptimisationSense() == Optimisation.Sense.MAX)
        m.sense = GRB.MAXIMIZE;
      m.objcon = e.objective().toFunction().invoke(ArrayR064.make(m.cols.size()));
      // ojAlgo keeps no order of the rows, so it is taken from the file's ROWS section
      boolean rows = false;
      for (String line : Files.readAllLines(Paths.get(filename))) {
        if (!line.startsWith(" ")) {
          rows = line.trim().equals("ROWS");
          continue;
        }
        Expression x = rows ? e.getExpression(line.trim().split("\\s+")[1]) : null;
        if (x == null)
          continue;
        Row r = new Row();
        for (Map.Entry<Structure1D.IntIndex, BigDecimal> t : x.getLinearEntrySet())
          r.put(m.cols.get(t.getKey().index), t.getValue().doubleValue());
        if (x.isObjective()) {
          for (Map.Entry<Col, Double> t : r.entrySet())
            t.getKey().obj = t.getValue() * x.getContributionWeight().doubleValue();
          continue;
        }
        if (!x.isConstraint())
          continue;
        r.name = x.getName();
        r.sense = '=';
        r.rhs = x.isLowerLimitSet() ? x.getLowerLimit().doubleValue() : 0;
        if (!x.isEqualityConstraint())
          range(m, r, x.isLowerLimitSet() ? r.rhs : -RANGEBD,
              x.isUpperLimitSet() ? x.getUpperLimit().doubleValue() : RANGEBD);
        m.rows.add(r);
      }
      return register(m);
    } catch (Exception e) {
      ERRORS.put(env, "Can't read " + filename + ": " + e);
      return 0;
    }
  }
}
