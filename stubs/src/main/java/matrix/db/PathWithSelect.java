// Stand-in for the PLM platform (stubs/, see README): one path found by a PathQuery, with its selected values.
package matrix.db;

import java.util.Map;

public class PathWithSelect {

    private final Map<String, String> data;

    public PathWithSelect(Map<String, String> data) {
        this.data = data;
    }

    public String getSelectData(String select) {
        return data.get(select);
    }
}
