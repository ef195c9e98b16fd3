// Stand-in for the PLM platform (stubs/, see README): makes connection points.
package com.lanvebex.vplm.logicalNav.interfaces;

import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;

public interface ILogicalConnectionPointFactory {

    ILogicalConnectionPoint createLogicalConnectionPointFromEntities(PLMxEntityDef[] entities);
}
