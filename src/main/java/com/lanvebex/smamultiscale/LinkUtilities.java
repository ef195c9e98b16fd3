/*
 * Creates and deletes logical connections inside a logical reference. create resolves the owning
 * reference, the two endpoint entities and the two instances through which the endpoints are
 * reached, wrapping each instance in a connection point. It then builds an RFLVPMLogicalConnection
 * template for the owner from title and description and passes all of it to
 * logicalAuthoringServices, returning the new connection's physical id. remove resolves a
 * connection by physical id and deletes it.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.vplm.logicalNav.interfaces.ILogicalConnectionPoint;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.template.IPLMConnectionTemplate;

import java.util.Hashtable;

import matrix.db.Context;

public class LinkUtilities extends CommonUtilities {
    private static final String VPLMLogModelerDeclarations_LogicalConnection_sType = "RFLVPMLogicalConnection";
    
    public LinkUtilities(Context ctx) throws Exception {
        super(ctx);
    }

    /**
     * All ids are physical ids; each getEntity cast throws ClassCastException if an id resolves to
     * the wrong kind of entity.
     */
    public String create(String title, String description, String reference, /* physicalId */ String from, String fromInstance, /* physicalId */ String to, String toInstance /* physicalId */) throws Exception {
     // check parameters
        PLMxReferenceEntity lcref = (PLMxReferenceEntity)getEntity(reference);
        
        // from
        {
            PLMxEntityDef lcFrom = getEntity(from);
            PLMxRefInstanceEntity fromInstanceEntity = (PLMxRefInstanceEntity)getEntity(fromInstance);
            
            // The connection point is built from a one-element path holding only the instance; the
            // endpoint entity itself is passed separately when the connection is created.
            ILogicalConnectionPoint fromPoint = logicalConnectionPointFactory.createLogicalConnectionPointFromEntities(new PLMxEntityDef[]{fromInstanceEntity});
        
            // to
            
            PLMxEntityDef lcTo = getEntity(to);
            PLMxRefInstanceEntity toInstanceEntity = (PLMxRefInstanceEntity)getEntity(toInstance);
            
            ILogicalConnectionPoint toPoint = logicalConnectionPointFactory.createLogicalConnectionPointFromEntities(new PLMxEntityDef[]{toInstanceEntity});
            
            
            // create template
            
            Hashtable<String, Object> attrs = (Hashtable<String, Object>) referenceAttributes(title, description);
            // The template is created for lcref, which becomes the owner of the new connection;
            // the attributes come from referenceAttributes, the same helper
            // ReferenceUtilities.create uses.
            IPLMDictionaryPublicClassItf sType = dictionary.getClass(ctx, VPLMLogModelerDeclarations_LogicalConnection_sType);
            // createLogicalConnection takes the to side before the from side;
            // ReferenceUtilities.dumpLinks reads relation 0 as the to side and relation 1 as the
            // from side, matching this order.
            IPLMConnectionTemplate template = templateFactory.createVPLMConnectionTemplateFromType(sType, lcref, brContext, attrs);
            
            // create connection
            return plmidToPhysicalId(logicalAuthoringServices.createLogicalConnection(lcTo, toPoint, lcFrom, fromPoint, template).getPLMIdentifier());
            
        }
    }

    /**
     * Resolves the physical id to a connection entity and deletes it through
     * logicalAuthoringServices.
     */
    public void remove(String connection /* physicalId */) throws Exception {
        PLMxConnectionEntity lcConnection = (PLMxConnectionEntity)getEntity(connection);
        logicalAuthoringServices.deleteConnection(lcConnection);
    }

}
