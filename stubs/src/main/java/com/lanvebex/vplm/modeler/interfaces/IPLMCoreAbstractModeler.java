// Stand-in for the PLM platform (stubs/, see README): a modeler.
package com.lanvebex.vplm.modeler.interfaces;

public interface IPLMCoreAbstractModeler {
}
