// Stand-in for the PLM platform (stubs/, see README): finds the stored paths of a type that end with one of the given ids.
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.StringList;

public class PathQuery {

    public static final short ENDS_WITH_ANY = 1;

    private String pathType;

    private List<String> ends;

    private String whereExpression;

    public void setPathType(String pathType) {
        this.pathType = pathType;
    }

    /** Only ENDS_WITH_ANY is served. */
    public void setCriterion(short criterion, List<String> ids) {
        ends = ids;
    }

    /** Terms of the form select=='value', joined by &&. */
    public void setWhereExpression(String whereExpression) {
        this.whereExpression = whereExpression;
    }

    public PathQueryIterator getIterator(Context ctx, StringList selects, short pageSize, StringList pathSelects, boolean unused) {
        final Database db = ctx.db();
        final List<PathWithSelect> result = new ArrayList<>();
        for (Database.Item path : db.items()) {
            if (path.elements == null || !path.type.equals(pathType) || !ends.contains(path.elements.get(path.elements.size() - 1))
                    || !matches(db, path)) {
                continue;
            }
            final Map<String, String> data = new HashMap<>();
            selects.forEach(select -> data.put(select, db.select(path, select)));
            result.add(new PathWithSelect(data));
        }
        return new PathQueryIterator(result.iterator());
    }

    private boolean matches(Database db, Database.Item path) {
        for (String term : whereExpression.split("&&")) {
            final String[] sides = term.trim().split("==");
            if (!db.select(path, sides[0]).equals(sides[1].replace("'", ""))) {
                return false;
            }
        }
        return true;
    }
}
