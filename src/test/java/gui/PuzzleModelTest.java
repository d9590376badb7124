/*
 * Checks that a title equal to the document's default is not stored, so the default follows the
 * document, while a differing title is stored and kept.
 */
package gui;

import static org.junit.Assert.assertEquals;

import gui.util.UserDocument;

import java.io.File;

import org.junit.Test;

public class PuzzleModelTest {
    @Test public void defaultTitleIsNotStoredButAChangedOneIs() {
        PuzzleModel model = new PuzzleModel(5, 5);
        UserDocument sunday = new UserDocument(new File("Sunday.puz"));
        UserDocument monday = new UserDocument(new File("Monday.puz"));
        assertEquals("Untitled", model.getTitleOrDefault(new UserDocument(null)));
        // "Sunday" equals sunday's default, so nothing is stored and the monday document shows its
        // own name next.
        model.maybeSetTitle("Sunday", sunday);
        assertEquals("Monday", model.getTitleOrDefault(monday));
        model.maybeSetTitle("Easy", sunday);
        assertEquals("Easy", model.getTitleOrDefault(monday));
    }
}
