// Stand-in for the PLM platform (stubs/, see README): the direction of an exposed type, in the order of its stored values 1 to 4.
package com.lanvebex.vplm.logicalNav.interfaces;

public enum TypeExpositionDirection {
    In, Out, InOut, NoDirection
}
