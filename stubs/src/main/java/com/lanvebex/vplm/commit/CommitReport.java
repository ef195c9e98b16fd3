// Stand-in for the PLM platform (stubs/, see README): the outcome of a modeler session's commit.
package com.lanvebex.vplm.commit;

public class CommitReport {

    public static final String SUCCEEDED = "SUCCEEDED";

    public static final String FAILED = "FAILED";

    private final String globalStatus;

    public CommitReport(String globalStatus) {
        this.globalStatus = globalStatus;
    }

    public String getGlobalStatus() {
        return globalStatus;
    }

    @Override
    public String toString() {
        return "Commit " + globalStatus;
    }
}
