package print;

import java.awt.print.PageFormat;

public class PuzzlePrinter {
    /** The smallest cell side, in points, at which a printed cell can still be written in. */
    static final double MIN_CELL = 30;

    /**
     * The largest grid side that fits across the printable width of the default page (US Letter
     * with one-inch margins) in that orientation, with cells no smaller than MIN_CELL: 15 tall,
     * 21 wide.
     */
    public static int maxPuzzleSize(boolean landscape) {
        PageFormat page = new PageFormat();
        page.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return (int) (page.getImageableWidth() / MIN_CELL);
    }
}
