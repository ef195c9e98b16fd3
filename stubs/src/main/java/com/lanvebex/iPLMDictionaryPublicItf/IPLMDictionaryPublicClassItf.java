// Stand-in for the PLM platform (stubs/, see README): a type of the dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicClassItf {

    String getName();
}
