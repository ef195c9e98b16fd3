// Stand-in for the PLM platform (stubs/, see README): a connection to the platform; each one holds a new, empty database.
package matrix.db;

public class Context {

    private final Database database = new Database();

    private final Session session;

    public Context(String connectString) {
        session = new Session(connectString);
    }

    public void setApplication(String application) {
    }

    public void start(boolean update) {
    }

    public void commit() {
    }

    public void abort() {
    }

    public Session getSession() {
        return session;
    }

    /** The stand-in's own: the database of this context. */
    public Database db() {
        return database;
    }
}
