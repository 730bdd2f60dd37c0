/*
 * Sets one cell in each of two rows of a BlockMatrixBuilder and checks that toByteMatrix(2, 3)
 * widens each cell to 2 columns and repeats it over 3 rows, with the last builder row coming out
 * first.
 */
package codec.matrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BlockMatrixBuilderTest {
    @Test
    public void rowsAreScaledAndFlipped() {
        BlockMatrixBuilder builder = new BlockMatrixBuilder(2, 1);
        // currentIndex picks the row getCurrentBlock returns, so row 0 gets cell 0 set and row 1
        // gets cell 1.
        builder.currentIndex = 0;
        builder.getCurrentBlock().row[0] = 1;
        builder.currentIndex = 1;
        builder.getCurrentBlock().row[1] = 1;

        byte[][] matrix = builder.toByteMatrix(2, 3);
        assertEquals(6, matrix.length);
        // (1 + 4) * 17 + 1 = 86 modules, doubled by the x scale of 2, gives 172 bytes per row.
        assertEquals(((1 + 4) * 17 + 1) * 2, matrix[0].length);
        for (int y = 0; y < 3; y++) {
            // Builder row 1, its cell 1 widened to columns 2 and 3, fills output rows 0 to 2;
            // builder row 0 fills rows 3 to 5.
            assertArrayEquals(new byte[] {0, 0, 1, 1, 0}, java.util.Arrays.copyOf(matrix[y], 5));
            assertArrayEquals(new byte[] {1, 1, 0, 0, 0}, java.util.Arrays.copyOf(matrix[5 - y], 5));
        }
    }
}
