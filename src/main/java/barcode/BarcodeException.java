/*
 * Base for checked barcode exceptions that never capture a stack trace, since fillInStackTrace is
 * final and records nothing.
 */
package barcode;

public abstract class BarcodeException extends Exception {

  public static final boolean isTestRun = System.getProperty("surefire.test.class.path") != null;
  public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }
}
