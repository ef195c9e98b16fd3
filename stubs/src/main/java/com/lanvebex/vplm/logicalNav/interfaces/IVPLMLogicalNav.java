// Stand-in for the PLM platform (stubs/, see README): navigates the logical model.
package com.lanvebex.vplm.logicalNav.interfaces;

import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

public interface IVPLMLogicalNav {

    TypeExpositionDirection getTypeExpositionDirection(PLMxRefInstanceEntity instance);

    PLMxConnectionEntity[] getLogicalConnections(PLMxReferenceEntity reference);
}
