// Stand-in for the PLM platform (stubs/, see README): the modeler that templates are made for.
package com.lanvebex.vplm.modeler.template;

public interface IPLMTemplateContext {
}
