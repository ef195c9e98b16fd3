// Stand-in for the PLM platform (stubs/, see README): reads entities.
package com.lanvebex.vplm.interfaces.access;

import com.lanvebex.vplm.data.PLMxChildrenInstances;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;

public interface IPLMxCoreAccess {

    PLMxJResultSet getProperties(String plmId);

    PLMxChildrenInstances getChildrenInstances(PLMxEntityDef reference, boolean withRepInstances);

    PLMxJResultSet searchRefOrRep(String query, boolean withSubTypes, int start, int size);
}
