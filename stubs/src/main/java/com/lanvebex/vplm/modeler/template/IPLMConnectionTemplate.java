// Stand-in for the PLM platform (stubs/, see README): what a new connection is made from.
package com.lanvebex.vplm.modeler.template;

public interface IPLMConnectionTemplate {
}
