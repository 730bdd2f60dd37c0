/*
 * Checked exception for encoding failures; MultiFormatWriter uses the cause constructor to wrap
 * ZXing's exception.
 */
package barcode;

public final class WriterException extends Exception {

  public WriterException() {
    // do nothing
  }

  public WriterException(String message) {
    super(message);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }

}
