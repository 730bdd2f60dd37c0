/*
 * Contract for rendering text as a barcode of a given format and size into a ZXing BitMatrix,
 * driven by this package's hint keys.
 */
package barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public interface BarcodeWriter {
  
  BitMatrix encode(String contents,
                               BarcodeFormat format,
                               int width,
                               int height,
                               Map<EncodeHintType,?> hints)
      throws WriterException;

}
