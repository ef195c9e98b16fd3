// Stand-in for the PLM platform (stubs/, see README): an attribute value read from a business object.
package matrix.db;

public class Attribute {

    private final String value;

    public Attribute(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
