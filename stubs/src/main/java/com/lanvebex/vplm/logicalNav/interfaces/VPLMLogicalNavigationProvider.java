// Stand-in for the PLM platform (stubs/, see README): gives the navigation services of a modeler session.
package com.lanvebex.vplm.logicalNav.interfaces;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;

public class VPLMLogicalNavigationProvider {

    private final PLMCoreModelerSession session;

    public VPLMLogicalNavigationProvider(PLMCoreModelerSession session) {
        this.session = session;
    }

    public IVPLMLogicalNav getLogicalNavigationServices() {
        return session;
    }

    public ILogicalConnectionPointFactory getLogicalConnectionPointFactory() {
        return session;
    }
}
