/*
 * Creates, reads and deletes logical references; read turns a reference and everything under it
 * into a tree of pojos. dumpReference first records the reference in a visited list, then copies
 * its attributes, links, sub-component instances, connectors, behavior representations and the
 * layout object's physical id. For each sub-component it recurses into the instance's reference.
 * Each branch gets its own copy of the visited list, so only a cycle along one path throws
 * RecursionException, while a component used in two places is dumped twice. PLM identifiers from
 * the API are converted with plmidToPhysicalId before being stored or looked up.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.InstancePojo;
import com.lanvebex.smamultiscale.pojo.LinkPojo;
import com.lanvebex.smamultiscale.pojo.PlmPojo;
import com.lanvebex.smamultiscale.pojo.ReferencePojo;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.template.IPLMReferenceTemplate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.Context;

public class ReferenceUtilities extends CommonUtilities {

    private static final String VPLMLogModelerDeclarations_LogicalReference_sType = "RFLVPMLogicalReference";
    /**
     * Type of the child instances that dumpConnectors treats as connectors.
     */
    private static final String VPLMLogModelerDeclarations_TypeExpositionInstance_lType = "RFLVPMSystemTypeExposition/RFLVPMSystemTypeExpositionInstance";

    private static final String MAIN_VIEW_CATIA = "Schema_Log";
    /**
     * Public because LayoutUtilities creates its layout objects with this type.
     */
    public static final String MAIN_VIEW = "Schema_Alternative_Log";
    public static final String PICTURE = "Picture_Log";

    /**
     * The discipline-prefixed forms are what representation types are compared against in
     * dumpBehaviors and enoviaObjectPhysicalId.
     */
    private static final String LogicalRepMainView = "PLMCATIASystemsDisciplines/" + MAIN_VIEW;
    private static final String LogicalRepMainViewCatia = "PLMCATIASystemsDisciplines/" + MAIN_VIEW_CATIA;

    public ReferenceUtilities(Context ctx) throws Exception {
        super(ctx);

        dictionary = new IPLMDictionaryPublicFactory().getDictionary();
    }

    /**
     * The last element of a connection path is the connector, so its id is the link's target; an
     * empty path throws ArrayIndexOutOfBoundsException.
     */
    private String connectorToString(PLMxEntityDef[] entities) {
        return plmidToPhysicalId(entities[entities.length - 1].getPLMIdentifier());
    }

    /**
     * Creates a standalone reference with no parent; placing it under another reference is done
     * separately as an instance.
     */
    public String create(String title, String description) throws Exception {
        Hashtable<String, Object> attrs = (Hashtable<String, Object>) referenceAttributes(title, description);

        IPLMDictionaryPublicClassItf sType = dictionary.getClass(ctx, VPLMLogModelerDeclarations_LogicalReference_sType);
        IPLMReferenceTemplate template = templateFactory.createVPLMReferenceTemplateFromType(sType, brContext, attrs);

        return plmidToPhysicalId(logicalAuthoringServices.createLogicalSystem(template).getPLMIdentifier());
    }

    /**
     * Shared by references, instances, links and behaviors. The title comes from PLM_ExternalID
     * for instances and from V_Name for everything else, and missing values go through
     * plmNullToEmptyString.
     */
    private void dumpAttributes(PLMxEntityDef child, PlmPojo result) {
        Hashtable attributes = child.getAttributes();

        result.setOrganization(plmNullToEmptyString(attributes.get("organization")));
        result.setProject(plmNullToEmptyString(attributes.get("project")));

        if (isInstance(child)) {
            result.setTitle(plmNullToEmptyString(attributes.get(PLM_ExternalID))); // instance
        } else {
            result.setTitle(plmNullToEmptyString(attributes.get(V_Name))); // reference
        }

        result.setPhysicalId(plmidToPhysicalId(child.getPLMIdentifier()));
        result.setDescription(plmNullToEmptyString(attributes.get(V_description)));
    }

    /**
     * Each representation instance is resolved to its referenced representation to learn its type.
     * The list capacity is only an upper bound, because layout, CATIA main view and external
     * behavior representations are filtered out.
     */
    private List<BehaviorPojo> dumpBehaviors(PLMxRepInstanceEntity[] childBehaviorRepresentations) throws Exception {
        List<BehaviorPojo> result = new ArrayList<>(childBehaviorRepresentations.length);
        for (PLMxRepInstanceEntity behavior : childBehaviorRepresentations) {
            String reference = plmidToPhysicalId(behavior.getRepPLMIdentifier());
            PLMxEntityDef entityDef = getEntity(reference);

            if (LogicalRepMainView.equals(entityDef.getPLMType())) {
                // skip the layout representation
                continue;
            }

            if (LogicalRepMainViewCatia.equals(entityDef.getPLMType())) {
                // skip the CATIA main view
                continue;
            }

            if (entityDef.getPLMType().contains("Behavior_External_LogRepRef")) {
                // skip external behavior representations
                continue;
            }

            BehaviorPojo newEntry = new BehaviorPojo();
            result.add(newEntry);
            dumpAttributes(entityDef, newEntry);
            newEntry.setType(getBehaviorType(entityDef));
            // Only simulation behaviors carry a simulation type, read as an attribute from a
            // BusinessObject opened by the representation's physical id.
            if (BehaviorPojo.Type.Simulation.equals(newEntry.getType())) {
                BusinessObject bo = new BusinessObject(reference);
                newEntry.setSimulationType(bo.getAttributeValues(ctx, "LogicalSimulationBehaviorRepRef.SimulationType", true).getValue());
            }
        }

        return result;
    }

    /**
     * Receives the same child array as dumpInstances, but keeps only children of the type
     * exposition type; typePhysicalId is the referenced type's physical id.
     */
    private List<ConnectorPojo> dumpConnectors(PLMxRefInstanceEntity[] subLogicalAuthoringInstances) throws Exception {
        List<ConnectorPojo> result = new ArrayList<>(subLogicalAuthoringInstances.length);

        for (PLMxRefInstanceEntity child : subLogicalAuthoringInstances) {
            if (child.getPLMType().equals(VPLMLogModelerDeclarations_TypeExpositionInstance_lType)) {
                ConnectorPojo newEntry = new ConnectorPojo();
                result.add(newEntry);

                newEntry.setPhysicalId(plmidToPhysicalId(child.getPLMIdentifier()));

                Hashtable attributes = child.getAttributes();

                newEntry.setOrganization(plmNullToEmptyString(attributes.get("organization")));
                newEntry.setProject(plmNullToEmptyString(attributes.get("project")));
                newEntry.setTitle(plmNullToEmptyString(attributes.get(PLM_ExternalID)));
                newEntry.setDescription(plmNullToEmptyString(attributes.get(V_description)));

                ConnectorPojo.Direction convertedDirection;
                // Maps the navigation API's direction one to one onto the pojo enum; any other
                // value throws IllegalStateException, calling getTypeExpositionDirection again for
                // the message.
                switch (logicalNavigationServices.getTypeExpositionDirection(child)) {
                    case In:
                        convertedDirection = ConnectorPojo.Direction.In;
                        break;
                    case InOut:
                        convertedDirection = ConnectorPojo.Direction.InOut;
                        break;
                    case NoDirection:
                        convertedDirection = ConnectorPojo.Direction.NoDirection;
                        break;
                    case Out:
                        convertedDirection = ConnectorPojo.Direction.Out;
                        break;
                    default:
                        throw new IllegalStateException("Direction not supported: " + logicalNavigationServices.getTypeExpositionDirection(child));

                }
                newEntry.setDirection(convertedDirection);

                // type
                newEntry.setTypePhysicalId(plmidToPhysicalId(child.getRefPLMIdentifier()));
            }
        }
        return result;
    }

    /**
     * Each sub-component recurses with a fresh copy of the visited list, so siblings do not see
     * each other's visits. Example: if A holds two instances of B, both are dumped, but a path A,
     * B, A throws RecursionException.
     */
    private List<InstancePojo> dumpInstances(PLMxRefInstanceEntity[] subLogicalAuthoringInstances, List<String> alreadyVisitedReferences) throws Exception {
        List<InstancePojo> result = new ArrayList<>(subLogicalAuthoringInstances.length);

        for (PLMxRefInstanceEntity child : subLogicalAuthoringInstances) {
            if (isInstance(child)) {
                InstancePojo newEntry = new InstancePojo();
                result.add(newEntry);

                dumpAttributes(child, newEntry);
                String referenceId = plmidToPhysicalId(child.getRefPLMIdentifier());
                PLMxEntityDef childReference = getEntity(referenceId);
                newEntry.setComponent(dumpReference((PLMxReferenceEntity)childReference, new ArrayList<>(alreadyVisitedReferences)));
            }
        }
        return result;
    }

    /**
     * Every link has exactly two relations read here, 0 as the to side and 1 as the from side. In
     * each path, all elements but the last are the instances leading to the connector, and the
     * last is the connector itself.
     */
    private List<LinkPojo> dumpLinks(PLMxReferenceEntity child) throws Exception {
        PLMxConnectionEntity[] links = nullSafe(logicalNavigationServices.getLogicalConnections(child));
        List<LinkPojo> result = new ArrayList<>(links.length);

        for (PLMxConnectionEntity link : links) {
            LinkPojo newEntry = new LinkPojo();
            result.add(newEntry);

            dumpAttributes(link, newEntry);

            PLMxEntityDef[] toSide = link.getRelations()[0].getPath();
            newEntry.setToPath(pathToStringArray(toSide));
            newEntry.setToTarget(connectorToString(toSide));
            PLMxEntityDef[] fromSide = link.getRelations()[1].getPath();
            newEntry.setFromPath(pathToStringArray(fromSide));
            newEntry.setFromTarget(connectorToString(fromSide));
        }
        return result;
    }

    /**
     * The guard runs before anything else so that a cycle stops here instead of recursing without
     * end.
     */
    private ReferencePojo dumpReference(PLMxReferenceEntity child, List<String> detectRecursion) throws Exception {
        guardAgainstRecursion(child, detectRecursion);

        ReferencePojo result = new ReferencePojo();

        dumpAttributes(child, result);

        result.setLinks(dumpLinks(child));

        // Start by getting non-behavior
        PLMxRefInstanceEntity[] nonBehaviorEntities = nullSafe(coreAccess.getChildrenInstances(child, false).getRefInstances());
        result.setSubComponents(dumpInstances(nonBehaviorEntities, detectRecursion));
        result.setConnectors(dumpConnectors(nonBehaviorEntities));

        // Behaviors and layout next
        PLMxRepInstanceEntity[] childBehaviorRepresentations = nullSafe(coreAccess.getChildrenInstances(child, true).getRepInstances());
        result.setBehaviors(dumpBehaviors(childBehaviorRepresentations));
        result.setLayout(enoviaObjectPhysicalId(childBehaviorRepresentations, LogicalRepMainView));

        return result;
    }

    /**
     * Returns the physical id of the first representation whose type equals layoutType, or an
     * empty string if none matches.
     */
    private String enoviaObjectPhysicalId(PLMxRepInstanceEntity[] childBehaviorRepresentations, String layoutType) throws Exception {
        for (PLMxRepInstanceEntity behavior : childBehaviorRepresentations) {
            String reference = plmidToPhysicalId(behavior.getRepPLMIdentifier());
            PLMxEntityDef entityDef = getEntity(reference);

            if (layoutType.equals(entityDef.getPLMType())) {
                return reference;
            }
        }

        return "";
    }

    /**
     * Linear scan of the visited identifiers; the current identifier is added only after the
     * check, and the caller's list is mutated.
     */
    private void guardAgainstRecursion(PLMxReferenceEntity child, List<String> detectRecursion) throws RecursionException {
        for (String visited : detectRecursion) {
            if (child.getPLMIdentifier().equals(visited)) {
                throw new RecursionException();
            }
        }

        detectRecursion.add(child.getPLMIdentifier());
    }

    /**
     * Drops the trailing connector. For example, the path [I1, I2, C] yields [pid(I1), pid(I2)]; a
     * one-element path yields an empty array, and an empty path throws NegativeArraySizeException.
     */
    private String[] pathToStringArray(PLMxEntityDef[] path) {
        String[] res = new String[path.length - 1]; // last one is connector, need to remove it
        for (int i = 0; i < path.length - 1; i++) {
            res[i] = plmidToPhysicalId(path[i].getPLMIdentifier());
        }

        return res;
    }

    /**
     * Starts the dump with an empty visited list, so this reference is the root of every recursion
     * check.
     */
    public ReferencePojo read(String reference /* physicalId */) throws Exception {
        PLMxReferenceEntity entity = (PLMxReferenceEntity)getEntity(reference);
        return dumpReference(entity, new ArrayList<String>());
    }

    /**
     * Resolves the physical id to a reference and deletes it through logicalAuthoringServices.
     */
    public void remove(String reference /* physicalId */) throws Exception {
        PLMxReferenceEntity lcref = (PLMxReferenceEntity)getEntity(reference);
        logicalAuthoringServices.deleteReference(lcref);
    }
}
