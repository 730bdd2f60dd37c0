package barcode;

import checks.Preconditions;

import java.util.Map;

import linear.CodaBarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.EAN13Writer;
import linear.EAN8Writer;
import linear.ITFWriter;
import linear.UPCAWriter;
import linear.UPCEWriter;

import matrix.BitMatrix;

import pdf417.PDF417Writer;

import qrcode.QRCodeWriter;

import support.VariantHandler;

public final class MultiFormatWriter implements BarcodeWriter {

  @Override
  public BitMatrix encode(String contents,
                                  BarcodeFormat format,
                                  int width,
                                  int height,
                                  Map<EncodeHintType,?> hints) throws WriterException {

    // The writer is chosen by the format's enum position. Reordering the BarcodeFormat constants
    // therefore changes which writer handles each format.
    BarcodeWriter writer;
    // Cases are ordinals of BarcodeFormat.
    switch (format.ordinal()) {
      case 0:
        writer = new VariantHandler(3);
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
        writer = new Preconditions(4);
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

      // Ordinals 9, 12, 13 and anything above 15 have no writer here and are rejected.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // The chosen writer receives the same contents, format, size and hints unchanged.
    return writer.encode(contents, format, width, height, hints);
  }

}
