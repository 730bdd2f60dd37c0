/*
 * Checks that the barcode package's MultiFormatWriter gives, for each listed format, the same
 * BitMatrix as ZXing's own MultiFormatWriter at 120 by 120, and that it rejects MAXICODE with
 * IllegalArgumentException. It also checks that the package's own hint keys reach the encoder and
 * that a failed encoding comes out as the package's WriterException.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class MultiFormatWriterTest {
    private final MultiFormatWriter writer = new MultiFormatWriter();

    /**
     * Reference encoding from ZXing at the same fixed 120 by 120 size the tests pass to the writer
     * under test, so the two matrices can be compared with equals.
     */
    private static BitMatrix zxing(String contents, BarcodeFormat format, Map<com.google.zxing.EncodeHintType, ?> hints) throws Exception {
        return new com.google.zxing.MultiFormatWriter().encode(contents, format, 120, 120, hints);
    }

    @Test
    public void picksTheWriterOfEachFormat() throws Exception {
        // EAN_13 and UPC_E only accept digit strings of their own lengths, so those cases carry
        // digits instead of "hello".
        String[][] cases = {{"AZTEC", "hello"}, {"CODE_128", "hello"}, {"DATA_MATRIX", "hello"},
                {"EAN_13", "5901234123457"}, {"PDF_417", "hello"}, {"QR_CODE", "hello"}, {"UPC_E", "01234565"}};
        for (String[] c : cases) {
            BarcodeFormat format = BarcodeFormat.valueOf(c[0]);
            // The format name is the assertion message, so a mismatch names its case.
            assertEquals(c[0], zxing(c[1], format, null), writer.encode(c[1], format, 120, 120, null));
        }
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.MAXICODE, 120, 120, null));
    }

    @Test
    public void handsOnHintsAndWrapsFailures() throws Exception {
        BitMatrix noMargin = writer.encode("hello", BarcodeFormat.QR_CODE, 120, 120,
                Collections.singletonMap(EncodeHintType.MARGIN, 0));
        assertEquals(zxing("hello", BarcodeFormat.QR_CODE, Collections.singletonMap(com.google.zxing.EncodeHintType.MARGIN, 0)), noMargin);
        // Also compared with the default encoding: if the margin hint were dropped, the writer's
        // output would equal this one and the test would fail.
        assertNotEquals(zxing("hello", BarcodeFormat.QR_CODE, null), noMargin);
        // 8000 copies of '7', more digits than a QR code of any version holds, so ZXing fails and
        // the writer has to pass that on as its own WriterException.
        String tooLong = new String(new char[8000]).replace('\0', '7');
        assertThrows(WriterException.class, () -> writer.encode(tooLong, BarcodeFormat.QR_CODE, 120, 120, null));
    }
}
