// Stand-in for the PLM platform (stubs/, see README): makes templates.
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

import java.util.Hashtable;

public interface IVPLMModelerBaseTemplateFactory {

    IPLMTemplateContext getTemplateContext(IPLMCoreAbstractModeler modeler);

    IPLMReferenceTemplate createVPLMReferenceTemplateFromType(IPLMDictionaryPublicClassItf type, IPLMTemplateContext context,
            Hashtable<String, Object> attributes);

    IPLMRefInstanceTemplate createVPLMRefInstanceTemplateFromType(IPLMDictionaryPublicRelationClassItf type, PLMxReferenceEntity first,
            PLMxReferenceEntity second, IPLMTemplateContext context, Hashtable<String, Object> attributes);

    IPLMConnectionTemplate createVPLMConnectionTemplateFromType(IPLMDictionaryPublicClassItf type, PLMxReferenceEntity owner,
            IPLMTemplateContext context, Hashtable<String, Object> attributes);

    IPLMRepresentationTemplate createVPLMRepresentationTemplateFromType(IPLMDictionaryPublicClassItf type, IPLMTemplateContext context,
            Hashtable<String, Object> attributes, Object content);
}
