package print;

import gui.PuzzleModel;
import gui.util.UserDocument;

import java.io.File;

/**
 * Opens the Print Options dialog for a puzzle given on the command line:
 * width height [file|- [title [credit [wide]]]], where - stands for a document never saved.
 */
public class PrintOptionsExample {
    public static void main(String[] args) {
        PuzzleModel model = new PuzzleModel(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        UserDocument doc = new UserDocument(args.length > 2 && !args[2].equals("-") ? new File(args[2]) : null);
        if (args.length > 3) model.maybeSetTitle(args[3], doc);
        if (args.length > 4) model.credit = args[4];
        model.printLandscape = args.length > 5 && args[5].equals("wide");
        PrintOptionsDialog.PrintOptions options = PrintOptionsDialog.show(null, model, doc);
        if (options == null) System.out.println("Cancelled");
        else System.out.println("Options: title=" + options.title + ", credit=" + options.credit
                + ", showAnswers=" + options.showAnswers + ", landscape=" + options.landscape);
        System.out.println("Model: title=" + model.getTitleOrDefault(doc) + ", credit=" + model.credit
                + ", printLandscape=" + model.printLandscape);
        System.exit(0);
    }
}
