// Stand-in for the PLM platform (stubs/, see README): a connection, with the paths of its two ends.
package com.lanvebex.vplm.modeler.entity;

import java.util.Hashtable;

public class PLMxConnectionEntity extends PLMxEntityDef {

    private final PLMxEntityPath[] relations;

    public PLMxConnectionEntity(String plmIdentifier, String plmType, Hashtable<String, Object> attributes, String ceStamp, PLMxEntityPath[] relations) {
        super(plmIdentifier, plmType, attributes, ceStamp);
        this.relations = relations;
    }

    public PLMxEntityPath[] getRelations() {
        return relations;
    }
}
