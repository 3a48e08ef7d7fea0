/*
 * Declares a custom permission name as a string constant that other code can reference.
 */
package cn.ixnenia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.ixnenia.permission.JPUSH_MESSAGE";
  }
}
