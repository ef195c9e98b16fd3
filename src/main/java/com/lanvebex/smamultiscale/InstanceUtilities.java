/*
 * Creates and deletes logical instances, each of which places one logical reference under a parent
 * reference; inputs and the returned id are physical ids. create resolves both references through
 * the inherited getEntity and can refuse a placement that would make the parent end up inside
 * itself. It then builds an instance template from the title and description and hands it to
 * logicalAuthoringServices. The ctx, dictionary, templateFactory, brContext and service fields it
 * uses are inherited from CommonUtilities.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.template.IPLMRefInstanceTemplate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public class InstanceUtilities extends CommonUtilities {
    public InstanceUtilities(Context ctx) throws Exception {
        super(ctx);
    }
    
    /**
     * The search starts at reference and looks for parent's PLM identifier, which only runs when
     * allowRecursion is false. The returned id is the new instance's PLM identifier converted to a
     * physical id.
     */
    public String create(String reference/* physicalId */, String parent/* physicalId */, String title, String description, boolean allowRecursion) throws Exception {
        // check parameters
        PLMxReferenceEntity logicalReference = (PLMxReferenceEntity)getEntity(reference);
        PLMxReferenceEntity logicalParent = (PLMxReferenceEntity)getEntity(parent);
        
        // Placing reference under parent makes a cycle exactly when parent is reference itself or
        // already sits somewhere below it. For example, if A already contains B and the caller
        // asks to put A under B, the walk from A reaches B and throws RecursionException before
        // anything is created.
        if (!allowRecursion) {
            guardAgainstRecursion(logicalReference, logicalParent.getPLMIdentifier());
        }
        
        // create template
        IPLMDictionaryPublicRelationClassItf relation = dictionary.getRelationClass(ctx, VPLMLogModelerDeclarations_LogicalInstance_sType);
        
        Hashtable<String, Object> attrs = (Hashtable<String, Object>) instanceAttributes(title, description);
        
        IPLMRefInstanceTemplate vpmRefinstanceTemplateFromType = templateFactory.createVPLMRefInstanceTemplateFromType(relation, logicalReference, logicalParent, brContext, attrs);
        
        // create the instance
        return plmidToPhysicalId(logicalAuthoringServices.instantiateLogicalSystem(logicalReference, logicalParent, vpmRefinstanceTemplateFromType).getPLMIdentifier());
    }

    /**
     * Depth-first walk over the reference tree that throws as soon as a reference's identifier
     * equals forbiddenElement. It keeps no visited set, so a component used in several places is
     * walked once per path, and recursion depth equals the tree depth.
     */
    private void guardAgainstRecursion(PLMxReferenceEntity logicalReference, String forbiddenElement) throws Exception {
        if (logicalReference.getPLMIdentifier().equals(forbiddenElement)) {
            throw new RecursionException();
        }
        
        // With false, child reference instances are fetched rather than representations, and the
        // array passes through nullSafe before it is iterated.
        PLMxRefInstanceEntity[] refInstances = nullSafe(coreAccess.getChildrenInstances(logicalReference, false).getRefInstances());
        List<PLMxRefInstanceEntity> instances = new ArrayList<>();
        // Only children accepted by isInstance are followed, so other reference instances, such as
        // connector expositions, never lead the walk further.
        for (PLMxRefInstanceEntity refInstanceEntity : refInstances) {
            if (isInstance(refInstanceEntity)) {
                instances.add(refInstanceEntity);
            }
        }
        
        for (int i = 0; i < instances.size(); i++) {
            // getEntity takes physical ids, so the child's reference PLM identifier is converted
            // before the recursive lookup.
            String childId = plmidToPhysicalId(instances.get(i).getRefPLMIdentifier());
            guardAgainstRecursion((PLMxReferenceEntity)getEntity(childId), forbiddenElement);
        }
    }

    /**
     * Resolves the physical id and deletes only that instance; the reference it pointed to is not
     * touched by this code.
     */
    public void remove(String instance/* physicalId */) throws Exception {
        // check parameters
        PLMxRefInstanceEntity logicalSystem = (PLMxRefInstanceEntity)getEntity(instance);
        logicalAuthoringServices.deleteInstance(logicalSystem);
    }
    
}
