// Stand-in for the PLM platform (stubs/, see README): the result of a PathQuery.
package matrix.db;

import java.util.Iterator;

public class PathQueryIterator implements AutoCloseable {

    private final Iterator<PathWithSelect> paths;

    public PathQueryIterator(Iterator<PathWithSelect> paths) {
        this.paths = paths;
    }

    public boolean hasNext() {
        return paths.hasNext();
    }

    public PathWithSelect next() {
        return paths.next();
    }

    @Override
    public void close() {
    }
}
