// Stand-in for the PLM platform (stubs/, see README): a reference, representation or document.
package com.lanvebex.vplm.modeler.entity;

import java.util.Hashtable;

public class PLMxReferenceEntity extends PLMxEntityDef {

    public PLMxReferenceEntity(String plmIdentifier, String plmType, Hashtable<String, Object> attributes, String ceStamp) {
        super(plmIdentifier, plmType, attributes, ceStamp);
    }
}
