/*
 * Checks ByteGrid both as a two-dimensional cell store and as a growable ring of objects.
 */
package app.grid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {
    @Test
    public void gridCellsAndPicture() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.setCell(0, 0, 257);
        grid.setCellFlag(2, 1, true);
        grid.setCell(1, 1, 2);
        // 257 reads back as 1, which is its low byte.
        assertEquals(1, grid.getCell(0, 0));
        assertEquals(1, grid.getCell(2, 1));
        // Unset cells print as 0, and the cell holding 2 prints as a blank.
        assertEquals(" 1 0 0\n 0   1\n", grid.toString());
    }

    @Test
    public void queueGrowUnwrapsFromHead() {
        ByteGrid queue = new ByteGrid();
        Object[] old = (Object[]) queue.data;
        for (int i = 0; i < 16; i++) {
            old[i] = i;
        }
        queue.width = 4;
        queue.grow();
        Object[] expected = new Object[32];
        for (int i = 0; i < 16; i++) {
            // Grow copies from index 4, the value set in width, to the end and then the wrapped
            // start, into slots 0 to 15 of a 32-slot array.
            expected[i] = (i + 4) % 16;
        }
        assertArrayEquals(expected, (Object[]) queue.data);
        assertEquals(0, queue.width);
        assertEquals(16, queue.height);
    }
}
