/*
 * Checks arithmetic in GaloisField.FIELD_16 and on GaloisPoly over it; addition is XOR, so a
 * polynomial plus itself is zero.
 */
package app.galois;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GaloisPolyTest {
    private static final GaloisField F = GaloisField.FIELD_16;

    @Test
    public void fieldAndPolynomialArithmetic() {
        // Exponents add modulo 15 in a field of 16 elements: 10 + 8 = 18, which wraps to 3.
        assertEquals(F.expTable[3], F.multiply(F.expTable[10], F.expTable[8]));
        assertEquals(0, F.multiply(0, 7));

        GaloisPoly poly = new GaloisPoly(F, new int[] {0, 1, 2, 1});
        // The leading 0 coefficient is dropped, and the coefficient 2 prints as a.
        assertEquals("x^2 + ax + 1", poly.toString());
        GaloisPoly sum = poly.addOrSubtract(new GaloisPoly(F, new int[] {2, 1}));
        assertEquals("x^2", sum.toString());
        assertTrue(poly.addOrSubtract(poly).isZero());
        assertEquals("a^2x^3 + a^6x^2", new GaloisPoly(F, new int[] {1, 3}).multiplyByMonomial(2, 4).toString());
        assertSame(F.zeroPoly, poly.multiplyByMonomial(1, 0));
    }
}
