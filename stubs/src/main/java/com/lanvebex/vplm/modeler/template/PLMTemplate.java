// Stand-in for the PLM platform (stubs/, see README): the one kind of template behind each template interface.
package com.lanvebex.vplm.modeler.template;

import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.util.Hashtable;

public class PLMTemplate implements IPLMReferenceTemplate, IPLMRefInstanceTemplate, IPLMConnectionTemplate, IPLMRepresentationTemplate {

    public final String type;

    public final Hashtable<String, Object> attributes;

    /** For a connection: the reference that owns it. */
    public final PLMxReferenceEntity owner;

    /** For an instance: set once it is made. */
    public String plmIdentifier;

    public PLMTemplate(String type, Hashtable<String, Object> attributes, PLMxReferenceEntity owner) {
        this.type = type;
        this.attributes = attributes;
        this.owner = owner;
    }

    @Override
    public String getPLMIdentifier() {
        return plmIdentifier;
    }
}
