/**
 * Stand-in for the exchange with the outside editor that can start this program and hand it a
 * data file; that editor is not part of this project. Here the data file's path is simply the
 * first command-line argument.
 */
public class PDExchange {

    /** Declared for the exchange with the editor; this stand-in has no such exchange to outdate. */
    public static class Outdated extends Exception {
    }

    private String path;

    public PDExchange(String[] args) throws Outdated {
        if (args.length > 0) {
            path = args[0];
        }
    }

    /** The data file's path, or null when none was given. */
    public String getPath() {
        return path;
    }
}
