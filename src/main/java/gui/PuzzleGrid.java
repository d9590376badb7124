package gui;

/**
 * The puzzle's grid of cells, of which the print code needs only the size.
 */
public class PuzzleGrid {
    private final int width;
    private final int height;

    public PuzzleGrid(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
