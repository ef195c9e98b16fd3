/*
 * Creates, updates and removes connectors on a logical reference, using the lookups and services
 * of CommonUtilities. create loads the owning reference once. For each ConnectorPojo it then loads
 * the type reference and builds an attribute map with the direction and a fresh random
 * V_Identifier. That map becomes an instance template of relation class
 * RFLVPMSystemTypeExpositionInstance, which exposes the type under the owner. The returned
 * physical ids follow the order of the input connectors. update rewrites title, description and
 * direction, and remove deletes the instance.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.CreateConnectors;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.template.IPLMRefInstanceTemplate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import matrix.db.Context;

public class ConnectorUtilities extends CommonUtilities {

    /**
     * Name of the relation class looked up in the dictionary for every connector template.
     */
    public static final String RFLVPMSystemTypeExpositionInstance = "RFLVPMSystemTypeExpositionInstance";

    private static final String VPLMLogModelerDeclarations_VIdentifierAttr = "V_Identifier";

    public ConnectorUtilities(Context context) throws Exception {
        super(context);
    }

    /**
     * Create the given connectors, returning the ids of the created connectors.
     *
     * @param createConnectors
     *            List of connectors to create.
     * @return Returns the list of the physical identifiers of the created connectors.
     * @throws Exception
     *             Thrown in case of any error.
     */
    public List<String> create(CreateConnectors createConnectors) throws Exception {

        // The owner is loaded before the loop, so an unknown reference id fails even when the
        // connector list is empty. An id that names a non-reference entity throws
        // ClassCastException.
        final PLMxReferenceEntity authoringEntity = (PLMxReferenceEntity) getEntity(createConnectors.getReferencePhysicalId());
        final List<String> result = new ArrayList<>(createConnectors.getConnectors()
                                                                    .size());

        for (ConnectorPojo connector : createConnectors.getConnectors()) {
            final PLMxReferenceEntity typeReference = (PLMxReferenceEntity) getEntity(connector.getTypePhysicalId());

            // The same relation class is requested for every connector, using the Context held by
            // the base class.
            final IPLMDictionaryPublicRelationClassItf classItf = dictionary.getRelationClass(ctx,
                                                                                              RFLVPMSystemTypeExpositionInstance);

            final Hashtable<String, Object> entityAttrsMap = (Hashtable<String, Object>) connectorAttributes(connector.getTitle(),
                                                                                                             connector.getDescription(),
                                                                                                             connector.getDirection());

            // A random UUID string gives each new connector its own V_Identifier, so two
            // connectors with the same title still get different identifiers.
            entityAttrsMap.put(VPLMLogModelerDeclarations_VIdentifierAttr,
                               UUID.randomUUID()
                                   .toString());

            final IPLMRefInstanceTemplate template = templateFactory.createVPLMRefInstanceTemplateFromType(classItf,
                                                                                                           authoringEntity,
                                                                                                           typeReference,
                                                                                                           brContext,
                                                                                                           entityAttrsMap);

            // The template carries the attributes and the relation class and is handed over with
            // the owner and the type; its PLM identifier is read afterwards for the result.
            logicalAuthoringServices.exposeLogicalType(authoringEntity,
                                                       typeReference,
                                                       template);

            // The template's PLM identifier is cut back to a physical id with plmidToPhysicalId,
            // so callers get ids in the same form they pass in.
            result.add(plmidToPhysicalId(template.getPLMIdentifier()));
        }

        return result;
    }

    /**
     * Removes the given connector.
     *
     * @param physicalOid
     *            The physical id of the connector.
     * @throws Exception
     */
    public void remove(String physicalOid) throws Exception {

        // The id must name a reference-instance entity; any other kind throws ClassCastException
        // before deleteInstance is reached.
        final PLMxRefInstanceEntity logicalInstance = (PLMxRefInstanceEntity) getEntity(physicalOid);
        logicalAuthoringServices.deleteInstance(logicalInstance);
    }

    /**
     * Updates the given connector with the new values.
     *
     * @param physicalOid
     *            The physical object id of the connector.
     * @param title
     *            The new title to set.
     * @param description
     *            The new description to set.
     * @param direction
     *            The new direction to set.
     * @throws Exception
     */
    public void update(String physicalOid,
                       String title,
                       String description,
                       ConnectorPojo.Direction direction) throws Exception {

        // Unlike the base update, this always writes the connector attributes (PLM_ExternalID,
        // V_description and V_Direction) without checking whether the entity is an instance or a
        // reference.
        final Hashtable<String, Object> entityAttrsMap = (Hashtable<String, Object>) connectorAttributes(title,
                                                                                                         description,
                                                                                                         direction);

        final PLMxEntityDef entity = getEntity(physicalOid);
        attributesManagementServices.updateAttributes(entity.getPLMIdentifier(),
                                                      entity.getCEStamp(),
                                                      entityAttrsMap);
    }
}
