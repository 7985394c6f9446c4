package com.obraren.jdd.widget;

/**
 * One cell of the 3×3 gesture grid. There is one instance per cell, so lists of cells compare by
 * their cells.
 */
public class LockPatternCell {
    private static final LockPatternCell[][] CELLS = new LockPatternCell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CELLS[row][column] = new LockPatternCell(row, column);
            }
        }
    }

    private final int row;
    private final int column;

    private LockPatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static LockPatternCell of(int row, int column) {
        return CELLS[row][column];
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /**
     * The cell's number, 0 to 8, row by row.
     */
    public int getValue() {
        return row * 3 + column;
    }
}
