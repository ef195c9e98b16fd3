// Stand-in for the PLM platform (stubs/, see README): converts physical ids to PLM identifiers.
package com.matrixone.vplm.restrictedservices;

import matrix.db.Context;

public class PLMCoreServices {

    /** A PLM identifier is 8 characters, then the physical id. */
    public static String[] convertPIDinPLMID(Context ctx, String[] physicalIds) {
        final String[] result = new String[physicalIds.length];
        for (int i = 0; i < physicalIds.length; i++) {
            result[i] = "PLMID000" + physicalIds[i];
        }
        return result;
    }
}
