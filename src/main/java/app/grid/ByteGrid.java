/*
 * The constructor decides what backs the object, recorded in mode. The width/height constructor
 * sets mode 0 with a byte[height][width] read and written by the cell methods and printed by
 * toString. The no-arg constructor sets mode 1 with an Object[16] that grow enlarges; in that mode
 * the cell methods throw ClassCastException.
 */
package app.grid;

import java.lang.reflect.Array;

import kotlin.collections.ArraysKt;

public class ByteGrid {
    public Object data;
    public int height;
    public final int mode;
    public int width;

    public ByteGrid() {
        this.mode = 1;
        this.data = new Object[16];
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                return super.toString();
            default:
                StringBuilder builder = new StringBuilder((this.width * 2 * this.height) + 2);
                byte[][] rows = (byte[][]) this.data;
                for (int y = 0; y < this.height; y++) {
                    byte[] row = rows[y];
                    for (int x = 0; x < this.width; x++) {
                        byte value = row[x];
                        // Cell value 0 prints " 0", 1 prints " 1" and any other value two spaces,
                        // so each cell is two characters wide.
                        builder.append(value != 0 ? value != 1 ? "  " : " 1" : " 0");
                    }
                    builder.append('\n');
                }
                return builder.toString();
        }
    }

    public ByteGrid(int width, int height) {
        this.mode = 0;
        this.data = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    // Doubles the capacity of the backing array.
    public void grow() {
        Object oldData = this.data;
        Object[] grown = new Object[(((Object[]) oldData).length << 1)];
        // Treats width as a head index: elements from width to the end move to the front, and the
        // first width elements follow them. With 16 slots and width 5, old[5..16) fills
        // grown[0..11) and old[0..5) fills grown[11..16).
        ArraysKt.copyInto((Object[]) oldData, grown, 0, this.width, ((Object[]) oldData).length);
        Object[] current = (Object[]) this.data;
        ArraysKt.copyInto(current, grown, current.length - this.width, 0, this.width);
        this.data = grown;
        // The head index returns to 0 and height takes the old length, 16 in that example.
        this.width = 0;
        this.height = ((Object[]) oldData).length;
    }

    public byte getCell(int x, int y) {
        return ((byte[][]) this.data)[y][x];
    }

    public void setCell(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    public void setCellFlag(int x, int y, boolean flag) {
        ((byte[][]) this.data)[y][x] = flag ? (byte) 1 : 0;
    }
}
