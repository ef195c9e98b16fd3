// Stand-in for the PLM platform (stubs/, see README): the value of an attribute that was never set.
package com.lanvebex.vplm.data;

public class PLMQLNULL {
}
