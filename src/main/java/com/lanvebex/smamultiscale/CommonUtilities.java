/*
 * Base helper for the logical-modeler utilities. The constructor starts the matrix Context under
 * the VPLM application and opens a modeler session. It then gathers the navigation, authoring,
 * lifecycle, attribute and template services that subclasses use through protected fields. Lookups
 * go from a physical id to a PLM id (through a reflective conversion call), then to a properties
 * row, then to an entity. update writes title and description into an attribute map whose keys
 * depend on whether the entity is an instance or a reference. Callers finish with commitSession or
 * closeSession, and both end by committing the Context.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.vplm.commit.CommitReport;
import com.lanvebex.vplm.data.PLMQLNULL;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;
import com.lanvebex.vplm.logicalAuthoring.interfaces.IVPLMLogicalAuthoring;
import com.lanvebex.vplm.logicalAuthoring.interfaces.VPLMLogicalAuthoringProvider;
import com.lanvebex.vplm.logicalNav.interfaces.ILogicalConnectionPointFactory;
import com.lanvebex.vplm.logicalNav.interfaces.IVPLMLogicalNav;
import com.lanvebex.vplm.logicalNav.interfaces.VPLMLogicalNavigationProvider;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.interfaces.IPLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.template.IPLMTemplateContext;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMAttributesManagement;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMLifecycleOperations;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMModelerBaseTemplateFactory;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.VPLMTemplateFactoryProvider;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class CommonUtilities {

    public static final String SIMULATION_TYPE = "SimulationType";

    /**
     * Type names that getBehaviorType matches against the part of an entity's PLM type after the
     * slash; this one maps to Generic.
     */
    protected static final String generic_sType = "RFLVPMLogicalRepReference";

    protected static final String fmu_sType = "LogicalFMUBehaviorRepRef";

    protected static final String simulation_sType = "LogicalSimulationBehaviorRepRef";


    /*************************************************************
     *
     * Enterprise attributes and relations
     *
     */
    protected static final StringList plmParameterRelationship = new StringList("ParameterAggregation");

    /**
     * Attribute key that receives the value of ConnectorPojo.Direction.toPLM() in
     * connectorAttributes.
     */
    private static final String VPLMLogModelerDeclarations_VDirectionAttr = "V_Direction";

    protected static final String V_Name = "V_Name";

    protected static final String V_description = "V_description";

    protected static final String PLM_ExternalID = "PLM_ExternalID";

    /**
     * Application name set on the Context before the constructor starts it.
     */
    private static final String vplm = "VPLM";

    /*************************************************************
     *
     * Enterprise Types
     *
     */
    protected static final String VPLMLogModelerDeclarations_LogicalInstance_sType = "RFLVPMLogicalInstance";

    /**
     * Joined with the instance type as "RFLVPMLogical/RFLVPMLogicalInstance", which is the exact
     * PLM type isInstance looks for.
     */
    protected static final String VPLMLogModelerDeclarations_LogicalPackage = "RFLVPMLogical";

    /*************************************************************
     *
     * Services
     *
     */
    protected IVPLMLogicalNav logicalNavigationServices;

    protected IVPLMLifecycleOperations logicalLifecycleServices;

    protected IVPLMLogicalAuthoring logicalAuthoringServices;

    protected ILogicalConnectionPointFactory logicalConnectionPointFactory;

    protected IVPLMAttributesManagement attributesManagementServices;

    /**
     * Context given to the constructor. It is also passed to the reflective id conversion and to
     * dictionary lookups in subclasses, and it is committed at the end of closeSession and
     * commitSession.
     */
    protected Context ctx;

    /**
     * Modeler session opened in the constructor, then committed by commitSession or closed by
     * closeSession.
     */
    private PLMCoreModelerSession session;

    protected IPLMxCoreAccess coreAccess;

    /**
     * Template context built from the lifecycle services; subclasses pass it when they create
     * instance templates.
     */
    protected IPLMTemplateContext brContext;

    protected IVPLMModelerBaseTemplateFactory templateFactory;

    protected IPLMDictionaryPublicItf dictionary;

    /**
     * Extracts the physical id embedded in a PLM identifier.
     */
    protected static String plmidToPhysicalId(String plmId) {
        // Takes the 32 characters at indexes 8 to 39 of the PLM identifier; an identifier shorter
        // than 40 characters makes substring throw StringIndexOutOfBoundsException.
        return plmId.substring(8,
                               40);
    }

    public CommonUtilities(Context context) throws Exception {

        ctx = context;
        // The application is set before start(true) is called, and the session below is taken from
        // this started Context.
        ctx.setApplication(vplm);
        ctx.start(true);

        // The session is opened before the providers are built on it, so each service below comes
        // from this one session.
        session = PLMCoreModelerSession.getPLMCoreModelerSessionFromContext(ctx);
        session.openSession();

        // Getting the service
        final VPLMLogicalNavigationProvider provider = new VPLMLogicalNavigationProvider(session);

        final VPLMLogicalAuthoringProvider lifeCycleProvider = new VPLMLogicalAuthoringProvider(session);

        logicalNavigationServices = provider.getLogicalNavigationServices();
        logicalLifecycleServices = lifeCycleProvider.getLifecycleServices();
        logicalAuthoringServices = lifeCycleProvider.getAutoringServices();
        attributesManagementServices = lifeCycleProvider.getAttributesManagementServices();
        logicalConnectionPointFactory = provider.getLogicalConnectionPointFactory();

        coreAccess = session.getVPLMAccess();

        templateFactory = VPLMTemplateFactoryProvider.getTemplateFactory();

        // The template context needs templateFactory, so it must follow the factory lookup above.
        // The cast requires the lifecycle services object to also be an IPLMCoreAbstractModeler;
        // otherwise a ClassCastException aborts construction.
        brContext = templateFactory.getTemplateContext((IPLMCoreAbstractModeler) logicalLifecycleServices);

        dictionary = new IPLMDictionaryPublicFactory().getDictionary();
    }

    /**
     * Closes the current session and commits the changes into database.
     *
     * @throws Exception
     *             Thrown in case of any error.
     */
    public void closeSession() throws Exception {

        // The finally block commits the Context even when closing the session throws, and the
        // exception still propagates afterwards.
        try {
            session.closeSession(true);
        } finally {
            ctx.commit();
        }
    }

    /**
     * Commits the modeler session and checks the report. Any global status other than SUCCEEDED
     * becomes an IllegalStateException carrying the report text, but the finally block still
     * commits the Context before that exception propagates.
     */
    public void commitSession() throws Exception {
        try {
            CommitReport report = session.commitSession(true);
            if (!CommitReport.SUCCEEDED.equals(report.getGlobalStatus())) {
                throw new IllegalStateException(report.toString());
            }
        } finally {
            ctx.commit();
        }
    }

    /**
     * Creates the attributes for a connector instance.
     *
     * @param title
     * @param description
     * @param direction
     * @return
     */
    protected Map<String, Object> connectorAttributes(String title,
                                                      String description,
                                                      ConnectorPojo.Direction direction) {

        // Starts from the generic instance map (PLM_ExternalID and V_description) and adds the
        // direction, so here the title lands in PLM_ExternalID, not V_Name. A null direction
        // throws NullPointerException on toPLM().
        final Map<String, Object> result = instanceAttributes(title,
                                                              description);
        result.put(VPLMLogModelerDeclarations_VDirectionAttr,
                   direction.toPLM());

        return result;
    }

    /**
     * Returns the simulation object type for a given entity.
     *
     * @param entity
     *            The entity for which the simulation object type is desired.
     * @return Returns the BehaviorPojo.Type enum value.
     */
    protected BehaviorPojo.Type getBehaviorType(final PLMxEntityDef entity) {
        // The PLM type is split on "/" and the second segment is used, e.g.
        // "X/LogicalFMUBehaviorRepRef" gives Fmu. A type with no slash throws
        // ArrayIndexOutOfBoundsException, and any unlisted segment throws IllegalStateException.
        final String type = entity.getPLMType()
                                  .split("/")[1];
        switch (type) {
        case fmu_sType:
            return BehaviorPojo.Type.Fmu;
        case simulation_sType:
            return BehaviorPojo.Type.Simulation;
        case generic_sType:
            return BehaviorPojo.Type.Generic;
        default:
            throw new IllegalStateException("Behavior type not supported: " + type);
        }
    }

    /**
     * Converts the physical id to a PLM id and reads its properties. Only the first row is used,
     * and an id with no row throws IllegalArgumentException.
     */
    protected PLMxEntityDef getEntity(String physicalOid) throws Exception {
        final PLMxJResultSet properties = coreAccess.getProperties(physicalIdToPlmid(physicalOid));

        if (false == properties.next()) {
            throw new IllegalArgumentException(physicalOid + " not found.");
        }

        return properties.extractEntityFromRow();
    }

    /**
     * Creates a hashtable containing the generic attributes for any instance object.
     *
     * @param externalId
     *            External id value.
     * @param description
     *            Description value.
     * @return Returns the new hashtable with the attributes.
     *
     */
    protected Map<String, Object> instanceAttributes(String externalId,
                                                     String description) {

        // A Hashtable rejects null values, so a null externalId or description throws
        // NullPointerException here. update and the subclass casts rely on this method returning a
        // Hashtable.
        final Map<String, Object> result = new Hashtable<>();
        result.put(PLM_ExternalID,
                   externalId);
        result.put(V_description,
                   description);

        return result;
    }

    /**
     * Returns true if the given object represent a database instance object.
     *
     * @param entity
     *            The entity to test.
     * @return Returns true if the object is an instance, false otherwise.
     */
    protected boolean isInstance(PLMxEntityDef entity) {

        // Only an exact match on the logical instance type counts; any other type, behavior types
        // included, is treated as a reference by update.
        return entity.getPLMType()
                     .equals(VPLMLogModelerDeclarations_LogicalPackage + "/"
                                     + VPLMLogModelerDeclarations_LogicalInstance_sType);
    }

    protected PLMxConnectionEntity[] nullSafe(PLMxConnectionEntity[] entities) {

        // Returns an empty array in place of null so callers can loop without a null check; a
        // non-null array is returned as it is.
        return null == entities ? new PLMxConnectionEntity[0] : entities;
    }

    protected PLMxRefInstanceEntity[] nullSafe(PLMxRefInstanceEntity[] entities) {

        return null == entities ? new PLMxRefInstanceEntity[0] : entities;
    }

    protected PLMxRepInstanceEntity[] nullSafe(PLMxRepInstanceEntity[] entities) {

        return null == entities ? new PLMxRepInstanceEntity[0] : entities;
    }

    /**
     * Calls a static method with a null receiver and a one-element array, then returns the first
     * element of the result. A missing class or method surfaces as ClassNotFoundException or
     * NoSuchMethodException, and an error inside the call surfaces as InvocationTargetException.
     */
    public String physicalIdToPlmid(String physicalOid) throws Exception {

        // The conversion service is only reachable through reflection
        final Class<?> provider = Class.forName("com.matrixone.vplm.restrictedservices.PLMCoreServices");
        final Method method = provider.getMethod("convertPIDinPLMID",
                                                 Context.class,
                                                 String[].class);
        final String[] result = (String[]) method.invoke(null,
                                                         ctx,
                                                         new String[] { physicalOid });

        return result[0];
    }

    protected String plmNullToEmptyString(Object value) {
        // The PLMQLNULL marker becomes an empty string. A null passes through as null, and any
        // value that is neither PLMQLNULL nor a String throws ClassCastException.
        if (value instanceof PLMQLNULL) {
            return "";
        }
        return (String) value;
    }

    /**
     * Creates the attributes for a Reference instance.
     *
     * @param logicalTitle
     * @param logicalDescription
     * @return
     */
    protected Map<String, Object> referenceAttributes(final String logicalTitle,
                                                      final String logicalDescription) {

        // References store the title in V_Name, while instances store it in PLM_ExternalID; this
        // is why update chooses between this map and instanceAttributes.
        final Map<String, Object> entityAttrsMap = new Hashtable<>();
        entityAttrsMap.put(V_Name,
                           logicalTitle);
        entityAttrsMap.put(V_description,
                           logicalDescription);

        return entityAttrsMap;
    }

    /**
     * Updates the given object.
     *
     * @param physicalOid
     *            The physical object id of the object to modify.
     * @param title
     *            The title to set.
     * @param description
     *            The description to set.
     */
    public void update(String physicalOid,
                       String title,
                       String description) throws Exception {

        final PLMxEntityDef entity = getEntity(physicalOid);
        final Hashtable<String, Object> entityAttrsMap;

        // Instances and references keep the title under different attributes, so the entity type
        // picks the map. Both builders return a Hashtable, which keeps the casts valid.
        if (isInstance(entity)) {
            entityAttrsMap = (Hashtable<String, Object>) instanceAttributes(title,
                                                                            description);
        } else {
            entityAttrsMap = (Hashtable<String, Object>) referenceAttributes(title,
                                                                             description);
        }

        // Passes the PLM identifier and the CE stamp that getEntity read just above, so each
        // update call works from a freshly fetched entity.
        attributesManagementServices.updateAttributes(entity.getPLMIdentifier(),
                                                      entity.getCEStamp(),
                                                      entityAttrsMap);
    }
}
