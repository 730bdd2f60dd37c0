/*
 * One shared BarcodeException instance, given an empty stack trace once when the class loads.
 */
package barcode;

public final class PreallocatedBarcodeException extends BarcodeException {

  public static final PreallocatedBarcodeException INSTANCE = new PreallocatedBarcodeException();

  static {
    INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
  }

}
