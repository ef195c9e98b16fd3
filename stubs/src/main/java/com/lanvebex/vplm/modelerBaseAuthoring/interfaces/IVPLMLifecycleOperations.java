// Stand-in for the PLM platform (stubs/, see README): the lifecycle services of a modeler.
package com.lanvebex.vplm.modelerBaseAuthoring.interfaces;

public interface IVPLMLifecycleOperations {
}
