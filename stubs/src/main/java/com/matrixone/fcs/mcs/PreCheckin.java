// Stand-in for the PLM platform (stubs/, see README): asks the file server for an upload ticket.
package com.matrixone.fcs.mcs;

import matrix.db.Context;
import matrix.db.TicketWrapper;

public class PreCheckin {

    public static TicketWrapper doIt(Context ctx, String store, String connectString, int count) {
        return new TicketWrapper(connectString + "/fcs/checkin", "checkin of " + count + " file(s) into store " + store);
    }
}
