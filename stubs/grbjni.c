/*
 * Stand-in for the solver engine's native library: GRBModel's native jnioptimize. It runs the
 * model's callback once (fromjni) when one is set, then hands solving to the Java stand-in
 * gurobi.GurobiJni.optimize (stubs/gurobi/GurobiJni.java).
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_gurobi_GRBModel_jnioptimize(JNIEnv *env, jobject obj, jlong modelPtr, jint hasCallback)
{
  if (hasCallback == 1) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, "where", "I"), 0);
    (*env)->SetLongField(env, obj, (*env)->GetFieldID(env, cls, "cbdata", "J"), 0);
    (*env)->CallVoidMethod(env, obj, (*env)->GetMethodID(env, cls, "fromjni", "()V"));
    if ((*env)->ExceptionCheck(env))
      return 0;
  }
  jclass jni = (*env)->FindClass(env, "gurobi/GurobiJni");
  if (jni == NULL)
    return 0;
  return (*env)->CallStaticIntMethod(env, jni,
      (*env)->GetStaticMethodID(env, jni, "optimize", "(J)I"), modelPtr);
}
