// Stand-in for the PLM platform (stubs/, see README): creates and deletes logical entities.
package com.lanvebex.vplm.logicalAuthoring.interfaces;

import com.lanvebex.vplm.logicalNav.interfaces.ILogicalConnectionPoint;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.template.IPLMConnectionTemplate;
import com.lanvebex.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.lanvebex.vplm.modeler.template.IPLMReferenceTemplate;
import com.lanvebex.vplm.modeler.template.IPLMRepresentationTemplate;

public interface IVPLMLogicalAuthoring {

    PLMxReferenceEntity createLogicalSystem(IPLMReferenceTemplate template);

    PLMxReferenceEntity createLogicalType(IPLMReferenceTemplate template);

    PLMxRefInstanceEntity instantiateLogicalSystem(PLMxReferenceEntity reference, PLMxReferenceEntity parent, IPLMRefInstanceTemplate template);

    PLMxRefInstanceEntity exposeLogicalType(PLMxReferenceEntity parent, PLMxReferenceEntity type, IPLMRefInstanceTemplate template);

    PLMxReferenceEntity createCoupledLogicalRepresentationWithExternalContent(PLMxReferenceEntity reference, IPLMRepresentationTemplate template);

    PLMxConnectionEntity createLogicalConnection(PLMxEntityDef to, ILogicalConnectionPoint toPoint, PLMxEntityDef from, ILogicalConnectionPoint fromPoint,
            IPLMConnectionTemplate template);

    void deleteReference(PLMxReferenceEntity reference);

    void deleteInstance(PLMxRefInstanceEntity instance);

    void deleteConnection(PLMxConnectionEntity connection);
}
