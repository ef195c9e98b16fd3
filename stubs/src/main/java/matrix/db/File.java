// Stand-in for the PLM platform (stubs/, see README): a file checked in on a business object.
package matrix.db;

public class File {

    private final String name;

    private final String format;

    public File(String name, String format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }
}
