// Stand-in for the PLM platform (stubs/, see README): a path of entities, the last one the target; also a connection point.
package com.lanvebex.vplm.modeler.entity;

import com.lanvebex.vplm.logicalNav.interfaces.ILogicalConnectionPoint;

public class PLMxEntityPath implements ILogicalConnectionPoint {

    private final PLMxEntityDef[] path;

    public PLMxEntityPath(PLMxEntityDef[] path) {
        this.path = path;
    }

    public PLMxEntityDef[] getPath() {
        return path;
    }
}
