// Stand-in for the PLM platform (stubs/, see README): gives the template factory, and serves as it.
package com.lanvebex.vplm.modelerBaseAuthoring.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.interfaces.IPLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.template.IPLMConnectionTemplate;
import com.lanvebex.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.lanvebex.vplm.modeler.template.IPLMReferenceTemplate;
import com.lanvebex.vplm.modeler.template.IPLMRepresentationTemplate;
import com.lanvebex.vplm.modeler.template.IPLMTemplateContext;
import com.lanvebex.vplm.modeler.template.PLMTemplate;

import java.util.Hashtable;

public class VPLMTemplateFactoryProvider implements IVPLMModelerBaseTemplateFactory {

    public static IVPLMModelerBaseTemplateFactory getTemplateFactory() {
        return new VPLMTemplateFactoryProvider();
    }

    @Override
    public IPLMTemplateContext getTemplateContext(IPLMCoreAbstractModeler modeler) {
        return (IPLMTemplateContext) modeler;
    }

    @Override
    public IPLMReferenceTemplate createVPLMReferenceTemplateFromType(IPLMDictionaryPublicClassItf type, IPLMTemplateContext context,
            Hashtable<String, Object> attributes) {
        return new PLMTemplate(type.getName(), attributes, null);
    }

    /** The instance's reference and parent are given again when it is made. */
    @Override
    public IPLMRefInstanceTemplate createVPLMRefInstanceTemplateFromType(IPLMDictionaryPublicRelationClassItf type, PLMxReferenceEntity first,
            PLMxReferenceEntity second, IPLMTemplateContext context, Hashtable<String, Object> attributes) {
        return new PLMTemplate(type.getName(), attributes, null);
    }

    @Override
    public IPLMConnectionTemplate createVPLMConnectionTemplateFromType(IPLMDictionaryPublicClassItf type, PLMxReferenceEntity owner,
            IPLMTemplateContext context, Hashtable<String, Object> attributes) {
        return new PLMTemplate(type.getName(), attributes, owner);
    }

    @Override
    public IPLMRepresentationTemplate createVPLMRepresentationTemplateFromType(IPLMDictionaryPublicClassItf type, IPLMTemplateContext context,
            Hashtable<String, Object> attributes, Object content) {
        return new PLMTemplate(type.getName(), attributes, null);
    }
}
