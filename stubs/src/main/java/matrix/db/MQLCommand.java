// Stand-in for the PLM platform (stubs/, see README): runs the MQL commands that the library sends.
package matrix.db;

import java.util.Arrays;
import java.util.List;

public class MQLCommand {

    private String error = "";

    public static String exec(Context ctx, String command, String[] args) {
        return exec(ctx, command, Arrays.asList(args));
    }

    public static String exec(Context ctx, String command, List<String> args) {
        final Database db = ctx.db();
        // Only these three command forms are recognized in this stub, and any other command text
        // throws, unlike the platform's MQL, which accepts its full command language.
        switch (command.replace(";", "").trim()) {
        case "del bus $1":
            db.delete(args.get(0));
            return "";
        case "delete bus $1 format $2 file $3":
            db.get(args.get(0)).files.removeIf(file -> file.getFormat().equals(args.get(1)) && file.getName().equals(args.get(2)));
            return "";
        case "print bus $1 select $2 dump":
            return db.select(db.get(args.get(0)), args.get(1));
        default:
            throw new IllegalArgumentException("Command not supported: " + command);
        }
    }

    public boolean executeCommand(Context ctx, String command, String[] args) {
        try {
            exec(ctx, command, args);
            return true;
        } catch (RuntimeException e) {
            error = e.getMessage();
            return false;
        }
    }

    public String getError() {
        return error;
    }

    public void close(Context ctx) {
    }
}
