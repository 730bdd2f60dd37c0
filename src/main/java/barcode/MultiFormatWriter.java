/*
 * Picks a ZXing writer for the requested format by its ordinal, converts this package's hint map
 * into ZXing's hint map, and runs the encode. A fresh writer is built on every call, so nothing is
 * shared between calls. Each ZXing encoding failure is rethrown as this package's WriterException
 * with the original as its cause, so callers handle only one checked type. Formats with no case
 * are rejected before any encoding starts.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.PDF417Writer;

import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.aztec.AztecWriter;

public final class MultiFormatWriter implements BarcodeWriter {

  @Override
  public BitMatrix encode(String contents,
                                  BarcodeFormat format,
                                  int width,
                                  int height,
                                  Map<EncodeHintType,?> hints) throws WriterException {

    Writer writer;
    // Cases are ordinals of BarcodeFormat.
    switch (format.ordinal()) {
      case 0:
        writer = new AztecWriter();
        break;

      case 1:
        writer = new CodaBarWriter();
        break;

      case 2:
        writer = new Code39Writer();
        break;

      case 3:
        writer = new Code93Writer();
        break;

      case 4:
        writer = new Code128Writer();
        break;

      case 5:
        writer = new DataMatrixWriter();
        break;

      case 6:
        writer = new EAN8Writer();
        break;

      case 7:
        writer = new EAN13Writer();
        break;

      case 8:
        writer = new ITFWriter();
        break;

      case 10:
        writer = new PDF417Writer();
        break;

      case 11:
        writer = new QRCodeWriter();
        break;

      case 14:
        writer = new UPCAWriter();
        break;

      case 15:
        writer = new UPCEWriter();
        break;

      // Ordinals with no case, such as 9, 12, 13 or anything past 15, end here as an unchecked
      // IllegalArgumentException rather than a WriterException.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    try {
      return writer.encode(contents, format, width, height, zxingHints(hints));
    } catch (com.google.zxing.WriterException e) {
      throw new WriterException(e);
    }
  }

  // ZXing's writers take its own hint keys; ours carry the same names.
  private static Map<com.google.zxing.EncodeHintType,Object> zxingHints(Map<EncodeHintType,?> hints) {
    // No hints stays null rather than becoming an empty map.
    if (hints == null) {
      return null;
    }
    Map<com.google.zxing.EncodeHintType,Object> result = new EnumMap<>(com.google.zxing.EncodeHintType.class);
    for (Map.Entry<EncodeHintType,?> hint : hints.entrySet()) {
      // Enum.valueOf throws IllegalArgumentException if ZXing has no constant with this name;
      // values pass through unchanged.
      result.put(com.google.zxing.EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
    }
    return result;
  }

}
