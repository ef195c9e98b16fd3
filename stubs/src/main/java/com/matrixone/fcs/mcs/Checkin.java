// Stand-in for the PLM platform (stubs/, see README): records uploaded files on their objects.
package com.matrixone.fcs.mcs;

import java.util.ArrayList;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.File;
import matrix.db.FileList;

public class Checkin {

    /** Each proxy's file replaces the object's file of the same name. */
    public static void doIt(Context ctx, String receipt, ArrayList<BusinessObjectProxy> proxies, boolean formBased) {
        for (BusinessObjectProxy proxy : proxies) {
            final FileList files = ctx.db().get(proxy.id).files;
            files.removeIf(file -> file.getName().equals(proxy.fileName));
            files.add(new File(proxy.fileName, proxy.format));
        }
    }
}
