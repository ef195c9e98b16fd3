// Stand-in for the PLM platform (stubs/, see README): an instance of a reference under its parent.
package com.lanvebex.vplm.modeler.entity;

import java.util.Hashtable;

public class PLMxRefInstanceEntity extends PLMxEntityDef {

    private final String refPLMIdentifier;

    public PLMxRefInstanceEntity(String plmIdentifier, String plmType, Hashtable<String, Object> attributes, String ceStamp, String refPLMIdentifier) {
        super(plmIdentifier, plmType, attributes, ceStamp);
        this.refPLMIdentifier = refPLMIdentifier;
    }

    public String getRefPLMIdentifier() {
        return refPLMIdentifier;
    }
}
