// Stand-in for the PLM platform (stubs/, see README): a relationship type of the dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicRelationClassItf extends IPLMDictionaryPublicClassItf {
}
