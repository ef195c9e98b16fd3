// Stand-in for the PLM platform (stubs/, see README): gives the dictionary, and serves as it: it knows each type's package.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.Map;

import matrix.db.Context;
import matrix.db.Database;

public class IPLMDictionaryPublicFactory implements IPLMDictionaryPublicItf {

    /** The package of each known type; a PLM type is Package/Type. */
    public static final Map<String, String> PACKAGES = Map.ofEntries(Map.entry("RFLVPMLogicalReference", "RFLVPMLogical"),
            Map.entry("RFLVPMLogicalInstance", "RFLVPMLogical"),
            Map.entry("RFLVPMLogicalConnection", "RFLVPMLogical"),
            Map.entry("RFLVPMLogicalRepInstance", "RFLVPMLogical"),
            Map.entry("RFLVPMSystemTypeReference", "RFLVPMSystemType"),
            Map.entry("RFLVPMSystemTypeExpositionInstance", "RFLVPMSystemTypeExposition"),
            Map.entry("Schema_Alternative_Log", "PLMCATIASystemsDisciplines"),
            Map.entry("Schema_Log", "PLMCATIASystemsDisciplines"),
            Map.entry("Picture_Log", "PLMCATIASystemsDisciplines"),
            Map.entry("LogicalFMUBehaviorRepRef", "RFLVPMLogicalBehavior"),
            Map.entry("LogicalSimulationBehaviorRepRef", "RFLVPMLogicalBehavior"),
            Map.entry("RFLVPMLogicalRepReference", "RFLVPMLogicalBehavior"));

    public IPLMDictionaryPublicItf getDictionary() {
        return this;
    }

    private static String known(String name) {
        if (!PACKAGES.containsKey(name)) {
            throw new IllegalArgumentException("Type " + name + " not found in the dictionary");
        }
        return name;
    }

    @Override
    public IPLMDictionaryPublicClassItf getClass(Context ctx, String name) {
        return getRelationClass(ctx, name);
    }

    @Override
    public IPLMDictionaryPublicRelationClassItf getRelationClass(Context ctx, String name) {
        final String type = known(name);
        return () -> type;
    }

    @Override
    public String computeNewPolicyToUse2(Context ctx, IPLMDictionaryPublicClassItf type, String policy) {
        return Database.POLICY;
    }

    @Override
    public String retrieveVaults(Context ctx, IPLMDictionaryPublicClassItf type, String vault, String organization, String project) {
        return "vplm";
    }
}
