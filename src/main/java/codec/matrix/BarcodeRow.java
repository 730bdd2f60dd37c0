package codec.matrix;

/**
 * One row of modules, one byte per module.
 */
public final class BarcodeRow {

    public final byte[] row;

    public BarcodeRow(int width) {
        // Every module starts at 0; a negative width throws.
        this.row = new byte[width];
    }
}
