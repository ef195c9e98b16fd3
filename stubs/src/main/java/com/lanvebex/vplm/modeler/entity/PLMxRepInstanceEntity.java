// Stand-in for the PLM platform (stubs/, see README): an instance of a representation under its reference.
package com.lanvebex.vplm.modeler.entity;

import java.util.Hashtable;

public class PLMxRepInstanceEntity extends PLMxEntityDef {

    private final String repPLMIdentifier;

    public PLMxRepInstanceEntity(String plmIdentifier, String plmType, Hashtable<String, Object> attributes, String ceStamp, String repPLMIdentifier) {
        super(plmIdentifier, plmType, attributes, ceStamp);
        this.repPLMIdentifier = repPLMIdentifier;
    }

    public String getRepPLMIdentifier() {
        return repPLMIdentifier;
    }
}
