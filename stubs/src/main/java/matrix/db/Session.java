// Stand-in for the PLM platform (stubs/, see README): the server session of a Context.
package matrix.db;

public class Session {

    private final String connectString;

    public Session(String connectString) {
        this.connectString = connectString;
    }

    public String getConnectString() {
        return connectString;
    }
}
