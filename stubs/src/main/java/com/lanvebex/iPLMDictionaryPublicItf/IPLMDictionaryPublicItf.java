// Stand-in for the PLM platform (stubs/, see README): the dictionary of types.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

public interface IPLMDictionaryPublicItf {

    IPLMDictionaryPublicClassItf getClass(Context ctx, String name);

    IPLMDictionaryPublicRelationClassItf getRelationClass(Context ctx, String name);

    String computeNewPolicyToUse2(Context ctx, IPLMDictionaryPublicClassItf type, String policy);

    String retrieveVaults(Context ctx, IPLMDictionaryPublicClassItf type, String vault, String organization, String project);
}
