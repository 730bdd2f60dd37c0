/*
 * Checks the codewords TextCompaction appends by reading the StringBuilder as one int per char.
 * Text pairs, byte runs and digit runs are each traced to exact values.
 */
package codec.matrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextCompactionTest {
    private static int[] codes(StringBuilder codewords) {
        return codewords.chars().toArray();
    }

    @Test
    public void textUsesMixedAndPunctuationTables() {
        StringBuilder digits = new StringBuilder();
        // 'A' = 0, latch to mixed = 28, '1' = 1 in the mixed table; pairs are h * 30 + l, padded with 29
        assertEquals(2, TextCompaction.encodeText("A1", 0, 2, digits, 0));
        // 'A' paired with the latch gives 0 * 30 + 28 = 28; '1' paired with the pad gives 1 * 30 +
        // 29 = 59.
        assertArrayEquals(new int[] {28, 1 * 30 + 29}, codes(digits));
        StringBuilder punctuation = new StringBuilder();
        // 'a' = 0 in lower, shift to punctuation = 29, '!' = 10 in the punctuation table
        assertEquals(1, TextCompaction.encodeText("a!", 0, 2, punctuation, 1));
        // 'a' with the shift gives 0 * 30 + 29 = 29; '!' with the pad gives 10 * 30 + 29 = 329.
        // The expected return is 1 here, against 2 after the latch above.
        assertArrayEquals(new int[] {29, 10 * 30 + 29}, codes(punctuation));
    }

    @Test
    public void bytesAndNumbersBecomeBase900() {
        StringBuilder bytes = new StringBuilder();
        TextCompaction.encodeBytes(new byte[] {0, 0, 0, 0, 3, (byte) 0x85, 7}, 0, 6, 1, bytes);
        // The six bytes from offset 0 read as one big-endian number, 0x0385 = 901 = 1 * 900 + 1,
        // and come out as five base-900 digits 0, 0, 0, 1, 1 after 924; the seventh byte lies past
        // the count of 6 and is left out.
        assertArrayEquals(new int[] {924, 0, 0, 0, 1, 1}, codes(bytes));
        StringBuilder single = new StringBuilder();
        TextCompaction.encodeBytes(new byte[] {7, (byte) 200}, 1, 1, 0, single);
        // One byte from offset 1 comes out as its unsigned value 200, not the signed -56, after
        // 913.
        assertArrayEquals(new int[] {913, 200}, codes(single));
        StringBuilder numbers = new StringBuilder();
        TextCompaction.encodeNumeric("x123", 1, 3, numbers);
        // Digits "123" from offset 1: {1, 223} is 1 * 900 + 223 = 1123, the digits with a 1 placed
        // before them.
        assertArrayEquals(new int[] {1, 223}, codes(numbers));
    }
}
