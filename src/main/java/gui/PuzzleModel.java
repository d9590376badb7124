package gui;

import gui.util.UserDocument;

/**
 * The puzzle being edited: its grid, and the title, credit and page orientation it is printed
 * with.
 */
public class PuzzleModel {
    public final PuzzleGrid pg;
    public String credit = "";
    public boolean printLandscape;
    /** Null until a title differing from the document's default is set. */
    private String title;

    public PuzzleModel(int width, int height) {
        pg = new PuzzleGrid(width, height);
    }

    /**
     * The puzzle's title, or when it has none the document's file name less its extension, or
     * "Untitled" for a document never saved.
     */
    public String getTitleOrDefault(UserDocument doc) {
        if (title != null) return title;
        if (doc.file == null) return "Untitled";
        String name = doc.file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Stores the title only when it differs from what getTitleOrDefault shows, so an untouched
     * default is not frozen into the puzzle and still follows the document's name.
     */
    public void maybeSetTitle(String title, UserDocument doc) {
        if (!title.equals(getTitleOrDefault(doc))) this.title = title;
    }
}
