// Stand-in for the PLM platform (stubs/, see README): where a connection ends: a path of entities.
package com.lanvebex.vplm.logicalNav.interfaces;

public interface ILogicalConnectionPoint {
}
