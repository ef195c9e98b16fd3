// Stand-in for the PLM platform (stubs/, see README): gives the authoring services of a modeler session.
package com.lanvebex.vplm.logicalAuthoring.interfaces;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMAttributesManagement;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMLifecycleOperations;

public class VPLMLogicalAuthoringProvider {

    private final PLMCoreModelerSession session;

    public VPLMLogicalAuthoringProvider(PLMCoreModelerSession session) {
        this.session = session;
    }

    public IVPLMLifecycleOperations getLifecycleServices() {
        return session;
    }

    public IVPLMLogicalAuthoring getAutoringServices() {
        return session;
    }

    public IVPLMAttributesManagement getAttributesManagementServices() {
        return session;
    }
}
