// Stand-in for the PLM platform (stubs/, see README): the instances under a reference.
package com.lanvebex.vplm.data;

import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;

public class PLMxChildrenInstances {

    private final PLMxRefInstanceEntity[] refInstances;

    private final PLMxRepInstanceEntity[] repInstances;

    public PLMxChildrenInstances(PLMxRefInstanceEntity[] refInstances, PLMxRepInstanceEntity[] repInstances) {
        this.refInstances = refInstances;
        this.repInstances = repInstances;
    }

    public PLMxRefInstanceEntity[] getRefInstances() {
        return refInstances;
    }

    /** Null unless asked for. */
    public PLMxRepInstanceEntity[] getRepInstances() {
        return repInstances;
    }
}
