/*
 * Holds the app's custom permission name as a string constant.
 */
package wxj.aibaomarket;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "wxj.aibaomarket.permission.JPUSH_MESSAGE";
  }
}
