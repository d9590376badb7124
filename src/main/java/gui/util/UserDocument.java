package gui.util;

import java.io.File;

/**
 * The document that the user has open.
 */
public class UserDocument {
    /** The file the document is saved in, or null while it is unsaved. */
    public final File file;

    public UserDocument(File file) {
        this.file = file;
    }
}
