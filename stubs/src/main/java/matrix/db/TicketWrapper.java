// Stand-in for the PLM platform (stubs/, see README): an FCS ticket: where to send the file and what for.
package matrix.db;

public class TicketWrapper {

    private final String actionURL;

    private final String exportString;

    public TicketWrapper(String actionURL, String exportString) {
        this.actionURL = actionURL;
        this.exportString = exportString;
    }

    public String getActionURL() {
        return actionURL;
    }

    public String getExportString() {
        return exportString;
    }
}
