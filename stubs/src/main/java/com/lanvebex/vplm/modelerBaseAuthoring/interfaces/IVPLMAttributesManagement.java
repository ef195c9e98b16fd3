// Stand-in for the PLM platform (stubs/, see README): changes the attributes of entities.
package com.lanvebex.vplm.modelerBaseAuthoring.interfaces;

import java.util.Hashtable;

public interface IVPLMAttributesManagement {

    void updateAttributes(String plmId, String ceStamp, Hashtable<String, Object> attributes);
}
