/*
 * Finite field GF(size) built from a primitive polynomial, with preset fields from 16 to 4096
 * elements. Multiplication uses the exponent and logarithm tables that the constructor fills.
 */
package app.galois;

public final class GaloisField {

    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);

    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);

    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);

    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);

    public static final GaloisField FIELD_256_QR = new GaloisField(0x11D, 256, 0);

    public static final GaloisField FIELD_256_AZTEC = new GaloisField(0x12D, 256, 1);

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zeroPoly;
    public final int primitive;
    public final int size;
    public final int generatorBase;


    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x << 1;
            // Reduction on overflow: in FIELD_16 (0x13), doubling 8 gives 16, and XOR with 0x13
            // then masking gives 3, so expTable[4] is 3.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // The powers repeat with period size - 1, so the loop covers each nonzero element once.
        // logTable[0] stays 0, and multiply never reads it.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zeroPoly = new GaloisPoly(this, new int[]{0});
        new GaloisPoly(this, new int[]{1});
    }


    public int multiply(int a, int b) {
        // Adds the logs mod size - 1. In FIELD_16, 8 has log 3, so 8 times 8 is expTable[6], which
        // is 12.
        return a == 0 || b == 0 ? 0 : expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
