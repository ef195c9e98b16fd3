// Stand-in for the PLM platform (stubs/, see README): gives a download ticket for files that the objects hold.
package com.matrixone.fcs.mcs;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.TicketWrapper;

public class Checkout {

    public static TicketWrapper doIt(Context ctx, String connectString, ArrayList<BusinessObjectProxy> proxies) {
        final List<String> names = new ArrayList<>();
        for (BusinessObjectProxy proxy : proxies) {
            if (ctx.db().get(proxy.id).files.stream().noneMatch(file -> file.getName().equals(proxy.fileName) && file.getFormat().equals(proxy.format))) {
                throw new IllegalArgumentException("File " + proxy.fileName + " of format " + proxy.format + " not found in " + proxy.id);
            }
            names.add(proxy.id + "/" + proxy.format + "/" + proxy.fileName);
        }
        return new TicketWrapper(connectString + "/fcs/checkout", "checkout of " + String.join(", ", names));
    }
}
