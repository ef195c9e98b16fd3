// Stand-in for the PLM platform (stubs/, see README): what a new instance is made from; it then names the instance.
package com.lanvebex.vplm.modeler.template;

public interface IPLMRefInstanceTemplate {

    String getPLMIdentifier();
}
