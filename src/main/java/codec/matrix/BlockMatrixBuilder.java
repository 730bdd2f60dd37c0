/*
 * Builds a grid of barcode rows and scales it into a byte matrix. The constructor allocates one
 * row per column argument, and currentIndex starts at -1, so getCurrentBlock throws until the
 * index is moved to 0 or more. toByteMatrix repeats each row colorUnitSize times and each cell
 * imageSize times, writing the rows bottom-up.
 */
package codec.matrix;

/**
 * 通过 {@link BarcodeRow} 的初始化已经确定好目前图形的宽高
 * <p>
 * 转换为棋盘矩阵的数据处理类
 */
public final class BlockMatrixBuilder {

    public final BarcodeRow[] blocks;
    public final int height;
    public final int width;
    public int currentIndex;

    public BlockMatrixBuilder(int columns, int rows) {
        this.blocks = new BarcodeRow[columns];
        int c = this.blocks.length;

        // 批量给数组中的 小方块 设置属性
        for (int i = 0; i < c; ++i) {
            // For rows = 3, each row holds (3 + 4) * 17 + 1 = 120 cells.
            this.blocks[i] = new BarcodeRow((rows + 4) * 17 + 1);
        }

        this.height = rows * 17;
        this.width = columns;
        this.currentIndex = -1;
    }

    public BarcodeRow getCurrentBlock() {
        return this.blocks[this.currentIndex];
    }

    /**
     * @param imageSize   宽度的缩放值
     * @param colorUnitSize 高度的缩放值
     */
    public byte[][] toByteMatrix(int imageSize, int colorUnitSize) {
        int scaledWidth = this.width * colorUnitSize;
        int scaledHeight = this.height * imageSize;
        byte[][] result = new byte[scaledWidth][scaledHeight];

        int outX = this.width * colorUnitSize;

        // 行逆序写入，每个模块按缩放值放大
        for (int rowIndex = 0; rowIndex < outX; ++rowIndex) {
            // Input row 0 lands at the last output row: with width 2 and colorUnitSize 2, input
            // rows 0, 0, 1, 1 fill output rows 3, 2, 1, 0.
            int writeRow = outX - rowIndex - 1;
            BarcodeRow block = this.blocks[rowIndex / colorUnitSize];
            int outY = block.row.length * imageSize;
            byte[] row = new byte[outY];

            for (int columnIndex = 0; columnIndex < outY; ++columnIndex) {
                row[columnIndex] = block.row[columnIndex / imageSize];
            }

            // Replacing the preallocated inner array means each output row's length is
            // block.row.length * imageSize, not scaledHeight.
            result[writeRow] = row;
        }

        return result;
    }

}
