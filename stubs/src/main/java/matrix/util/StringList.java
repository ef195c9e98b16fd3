// Stand-in for the PLM platform (stubs/, see README): a list of strings.
package matrix.util;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {

    public StringList(int capacity) {
        super(capacity);
    }

    public StringList(String value) {
        add(value);
    }
}
