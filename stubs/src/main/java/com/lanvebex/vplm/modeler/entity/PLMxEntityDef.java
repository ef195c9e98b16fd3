// Stand-in for the PLM platform (stubs/, see README): an entity of the modeler, as read.
package com.lanvebex.vplm.modeler.entity;

import java.util.Hashtable;

public class PLMxEntityDef {

    private final String plmIdentifier;

    private final String plmType;

    private final Hashtable<String, Object> attributes;

    private final String ceStamp;

    public PLMxEntityDef(String plmIdentifier, String plmType, Hashtable<String, Object> attributes, String ceStamp) {
        this.plmIdentifier = plmIdentifier;
        this.plmType = plmType;
        this.attributes = attributes;
        this.ceStamp = ceStamp;
    }

    public String getPLMIdentifier() {
        return plmIdentifier;
    }

    /** Package/Type. */
    public String getPLMType() {
        return plmType;
    }

    public Hashtable<String, Object> getAttributes() {
        return attributes;
    }

    public String getCEStamp() {
        return ceStamp;
    }
}
