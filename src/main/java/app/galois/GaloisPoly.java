/*
 * Polynomial over a GaloisField, stored highest degree first with leading zeros stripped, so the
 * first coefficient is zero only for the zero polynomial. Addition XORs aligned coefficients;
 * scaling by a monomial multiplies each coefficient through the field and pads zeros; toString
 * writes coefficients as powers of the field's generator a.
 */
package app.galois;

public final class GaloisPoly {

    public final GaloisField field;
    public final int[] coefficients;

    /**
     * An empty array is rejected and an all-zero array collapses to {0}; {0, 0, 5, 1} becomes {5,
     * 1}. When no stripping is needed, the caller's array is kept itself rather than copied.
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw  new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * This check is reliable only because the constructor strips leading zeros.
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * Indexes from the end: for {5, 0, 3}, getCoefficient(0) is 3 and getCoefficient(2) is 5.
     */
    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * In characteristic 2, adding and subtracting are the same XOR. The low-order ends are
     * aligned: {1, 2, 3} plus {5, 6} copies the 1, then gives 2^5 = 7 and 3^6 = 5, so the result
     * is {1, 7, 5}. Leading terms that cancel are stripped by the constructor.
     */
    public GaloisPoly addOrSubtract(GaloisPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not " +
                    "have same GenericGF field");
        }
        // When either operand is zero, the other polynomial object itself is returned.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        return new GaloisPoly(field, sumDiff);
    }

    public GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zeroPoly;
        }
        int size = this.coefficients.length;
        // The extra degree slots stay zero and shift the terms up: {1, 1} with degree 2 and
        // coefficient 1 becomes {1, 1, 0, 0}.
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPoly(field, product);
    }

    public String toString() {
        StringBuilder result = new StringBuilder(8 * getDegree());
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                // A coefficient of 1 is written only on the constant term; any other coefficient
                // is written as a power of a via logTable. In GF(16), {1, 3} renders as x + a^4.
                if (degree == 0 || coefficient != 1) {
                    // The logarithm of zero is undefined
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
