// Stand-in for the PLM platform (stubs/, see README): what a new representation is made from.
package com.lanvebex.vplm.modeler.template;

public interface IPLMRepresentationTemplate {
}
