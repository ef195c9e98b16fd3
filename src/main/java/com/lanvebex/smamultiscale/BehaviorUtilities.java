/*
 * Moves file content for behavior representations (FMU and simulation objects) to and from the
 * file store, creates those representations, deletes them and finds the simulation object linked
 * to one. Each transfer method passes a fixed Stream constant to FcsUtilities, so a start, end,
 * checkout or existence check for one kind of file always addresses the same stored stream.
 * Check-in is split into a start call that returns an FcsTicket and an end call that takes a
 * journal name. For FMU content the stream is not fixed: it is chosen per object by opening a
 * short-lived instance of this class, reading the behavior type and closing that session again.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.SimulationObjectPojo;
import com.lanvebex.smamultiscale.pojo.Stream;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.template.IPLMRepresentationTemplate;

import java.util.Arrays;
import java.util.Hashtable;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.PathQuery;
import matrix.db.PathQueryIterator;
import matrix.db.PathWithSelect;
import matrix.util.StringList;

/**
 * Static members take an explicit Context, while create and the instance getStream rely on session
 * state set up by the CommonUtilities constructor, such as entity lookup, the dictionary and the
 * template factory.
 */
public class BehaviorUtilities extends CommonUtilities {

    /**
     * Where expression for the path query.
     */
    private static final String WHERE_FOR_PATH = "attribute[RoleSemantics]=='SIM_PublishedCnxOUTReference5' && owner.type=='SIMObjectSimulationPublishedResultCnx'";

    /**
     * Path type searched by getSimulationObject; the where expression narrows these paths to
     * published result connections.
     */
    private static final String SEMANTIC_RELATION = "SemanticRelation";

    /**
     * Navigates from the owner of a matched path through its V_Owner connection and the
     * SIMObjSimulationCategoryInstance relation to the object at the far end, whose fields the two
     * selects below read.
     */
    private static final String SELECT_FOR_PATH_BASE = "owner.to[VPLMrel/PLMConnection/V_Owner].from.to[SIMObjSimulationCategoryInstance]."
            + "from.";

    /**
     * Both select keys are reused after the query to pull values out of each PathWithSelect, so
     * they must match the selects given to the iterator exactly.
     */
    private static final String SELECT_FOR_PATH_PHYSICALID = SELECT_FOR_PATH_BASE + "physicalid";

    private static final String SELECT_FOR_PATH_TYPE = SELECT_FOR_PATH_BASE + "type";

    /**
     * Built once and shared as a constant, so every model description call uses the same stream
     * definition; unlike the other streams it sets no persistency name.
     */
    private static final Stream ModelDescriptionStream = Stream.main()
                                                               .format1()
                                                               .nonCatiaDocument()
                                                               .xml();

    /**
     * Returned by getStream for Simulation behaviors; it shares waterMark2 with FmuStream and
     * differs only in the smasim format and its persistency name.
     */
    private static final Stream SimStream = Stream.extended()
                                                  .waterMark2()
                                                  .format1()
                                                  .nonCatiaDocument()
                                                  .smasim()
                                                  .setPersistencyName("SYS_FMU_SIM");

    /**
     * Returned by getStream for Fmu behaviors, so FMU and simulation content land in separate
     * named streams.
     */
    private static final Stream FmuStream = Stream.extended()
                                                  .waterMark2()
                                                  .format1()
                                                  .nonCatiaDocument()
                                                  .fmu()
                                                  .setPersistencyName("SYS_FMU_FMU");

    /**
     * Thumbnail stream, the only one stored as a PNG document image, with its own watermark level.
     */
    private static final Stream ThumbnailStream = Stream.extended()
                                                        .waterMark3()
                                                        .format1()
                                                        .documentImage()
                                                        .png()
                                                        .setPersistencyName("SYS_FMU_PNG");

    /**
     * CGR stream, held as XML under its own watermark and persistency name.
     */
    private static final Stream CgrStream = Stream.extended()
                                                  .waterMark4()
                                                  .format1()
                                                  .nonCatiaDocument()
                                                  .xml()
                                                  .setPersistencyName("SYS_FMU_CGR");



    /**
     * Finishes a CGR check-in begun with checkinCgrStart; both must use CgrStream so they work on
     * the same stored file.
     */
    public static void checkinCgrEnd(Context context,
                                     String physicalOid,
                                     String journalName) throws Exception {

        FcsUtilities.checkinEnd(context,
                                physicalOid,
                                CgrStream,
                                journalName);
    }

    /**
     * Opens a CGR check-in and returns the ticket for the upload that precedes checkinCgrEnd.
     */
    public static FcsTicket checkinCgrStart(Context context,
                                            String physicalOid) throws Exception {

        return FcsUtilities.checkinStart(context,
                                         physicalOid,
                                         CgrStream);
    }

    public static FcsTicket checkoutCgr(Context context,
                                        String physicalOid) throws Exception {

        return FcsUtilities.checkout(context,
                                     physicalOid,
                                     CgrStream);
    }

    /**
     * Finishes a model description check-in begun with checkinModelDescriptionStart on the same
     * stream.
     */
    public static void checkinModelDescriptionEnd(Context context,
                                                  String physicalOid,
                                                  String journalName) throws Exception {

        FcsUtilities.checkinEnd(context,
                                physicalOid,
                                ModelDescriptionStream,
                                journalName);
    }

    public static FcsTicket checkinModelDescriptionStart(Context context,
                                                         String physicalOid) throws Exception {

        return FcsUtilities.checkinStart(context,
                                         physicalOid,
                                         ModelDescriptionStream);
    }

    /**
     * Finishes a thumbnail check-in begun with checkinThumbnailStart on the same stream.
     */
    public static void checkinThumbnailEnd(Context context,
                                           String physicalOid,
                                           String journalName) throws Exception {

        FcsUtilities.checkinEnd(context,
                                physicalOid,
                                ThumbnailStream,
                                journalName);
    }

    public static FcsTicket checkinThumbnailStart(Context context,
                                                  String physicalOid) throws Exception {

        return FcsUtilities.checkinStart(context,
                                         physicalOid,
                                         ThumbnailStream);
    }

    public static FcsTicket checkoutModelDescription(Context context,
                                                     String physicalOid) throws Exception {

        return FcsUtilities.checkout(context,
                                     physicalOid,
                                     ModelDescriptionStream);
    }

    public static FcsTicket checkoutThumbnail(Context context,
                                              String physicalOid) throws Exception {

        return FcsUtilities.checkout(context,
                                     physicalOid,
                                     ThumbnailStream);
    }

    /**
     * Reports whether the object already holds a thumbnail stream; removeThumbnail relies on it to
     * avoid removing what is absent.
     */
    public static boolean hasThumbnail(Context context,
                                       String physicalOid) throws Exception {

        return FcsUtilities.hasStream(context,
                                      physicalOid,
                                      ThumbnailStream);
    }

    /**
     * Removes the thumbnail of the given object.
     *
     * @param physicalOid
     * @param context
     * @throws Exception
     */
    public static void removeThumbnail(String physicalOid,
                                       Context context) throws Exception {
        // For an object without a thumbnail the method does nothing instead of asking FcsUtilities
        // to remove a missing stream.
        if (hasThumbnail(context,
                         physicalOid)) {

            FcsUtilities.remove(context,
                                physicalOid,
                                ThumbnailStream);
        }
    }

    /**
     * Opens the session state from CommonUtilities; callers that create an instance must call
     * closeSession when done, as the static getStream does.
     */
    public BehaviorUtilities(Context context) throws Exception {
        super(context);
    }



    /**
     * Unlike the fixed-stream methods, each FMU call resolves its stream from the object's
     * behavior type, so start and end each cost a separate type lookup and session.
     */
    public static void checkinFmuEnd(Context context,
                                     String physicalOid,
                                     String journalName) throws Exception {

        FcsUtilities.checkinEnd(context,
                                physicalOid,
                                getStream(context,
                                          physicalOid),
                                journalName);
    }

    public static FcsTicket checkinFmuStart(Context context,
                                            String physicalOid) throws Exception {

        return FcsUtilities.checkinStart(context,
                                         physicalOid,
                                         getStream(context,
                                                   physicalOid));
    }

    /**
     * Checks out whichever of FmuStream or SimStream fits the object's behavior type.
     */
    public static FcsTicket checkoutFmu(Context context,
                                        String physicalOid) throws Exception {

        return FcsUtilities.checkout(context,
                                     physicalOid,
                                     getStream(context,
                                               physicalOid));
    }

    /**
     * Creates a behavior representation under the entity found by alternateId and returns the new
     * object's physical id. For example, type Simulation with simType set stores that value under
     * SIMULATION_TYPE, while type Fmu adds no extra attribute.
     */
    public String create(String title,
                         String description,
                         String alternateId,
                         BehaviorPojo.Type type,
                         String simType) throws Exception {

        // The entity found for alternateId must be a PLMxReferenceEntity, otherwise the cast fails
        // before anything is created.
        final PLMxReferenceEntity authoringEntity = (PLMxReferenceEntity) getEntity(alternateId);

        final IPLMDictionaryPublicClassItf classItf;
        // Attributes start from title and description; the cast to Hashtable is what allows the
        // Simulation case to add one more entry.
        final Hashtable<String, Object> attributes = (Hashtable<String, Object>) referenceAttributes(title,
                                                                                                     description);

        switch (type) {
        case Fmu:
            classItf = dictionary.getClass(ctx,
                                           fmu_sType);

            break;
        case Simulation:
            classItf = dictionary.getClass(ctx,
                                           simulation_sType);

            attributes.put(SIMULATION_TYPE,
                           simType);

            break;
        case Generic:
        default:
            // Generic and any other type are rejected here, before a template or object is
            // created.
            throw new IllegalArgumentException("Type " + type + " not supported.");
        }

        // Template is built from the chosen dictionary class and the collected attributes; it
        // decides the type and attribute values of the new representation.
        final IPLMRepresentationTemplate template = templateFactory.createVPLMRepresentationTemplateFromType(classItf,
                                                                                                             brContext,
                                                                                                             attributes,
                                                                                                             null);

        // Create behavior
        final String plmId = logicalAuthoringServices.createCoupledLogicalRepresentationWithExternalContent(authoringEntity,
                                                                                                            template).getPLMIdentifier();

        // Creation yields a PLM identifier, while callers and the other methods here work with
        // physical ids, so it is converted before returning.
        return plmidToPhysicalId(plmId);
    }

    /**
     * Returns the stream for the given documental object which is appropriate for the behavior type of the given item.
     *
     * @param context
     *            Context to use.
     * @param physicalOid
     *            Physical original id of the object to process.
     * @return Returns the appropriate stream object.
     * @throws Exception
     *             Thrown in case of any error.
     */
    private static Stream getStream(Context context,
                                    String physicalOid) throws Exception {

        // A temporary instance is needed because type lookup uses instance session state that
        // static callers do not have.
        final BehaviorUtilities utilities = new BehaviorUtilities(context);
        final Stream stream = utilities.getStream(physicalOid);

        // Closes the session opened by the constructor once the stream has been chosen.
        utilities.closeSession();

        return stream;
    }

    /**
     * Returns the stream for the given documental object which is appropriate for the behavior type of the given item.
     *
     * @param physicalOid
     *            Physical original id of the object to process.
     * @return Returns the appropriate stream object.
     * @throws Exception
     *             Thrown in case of any error.
     */
    private Stream getStream(String physicalOid) throws Exception {
        // The behavior type is read from the entity itself, so an object whose type is Generic
        // cannot have FMU content checked in or out.
        final BehaviorPojo.Type type = getBehaviorType(getEntity(physicalOid));

        switch (type) {
        case Fmu:
            return FmuStream;
        case Simulation:
            return SimStream;
        case Generic:
            // Generic has no stream of its own, so it fails here instead of silently using FMU or
            // simulation content.
            throw new IllegalStateException("Behavior type not supported: " + type);
        }

        // Reached for any type not matched above, so the method never returns null.
        throw new IllegalStateException("Behavior type not supported: " + type);
    }

    /**
     * Deletes the given object.
     *
     * @param physicalOid
     *            Physical original id of the object to delete.
     * @param context
     *            Context to use.
     * @throws Exception
     *             Any issue that occurred.
     */
    public static void remove(String physicalOid,
                              Context context) throws Exception {
        // Opens an update transaction so the deletion is committed or rolled back as one unit.
        context.start(true);

        try {
            // The id is passed as a bound $1 argument, not spliced into the command text.
            MQLCommand.exec(context,
                            "del bus $1",
                            new String[] { physicalOid });

            context.commit();

        } catch (Exception error) {
            // Rolls back the open transaction before rethrowing, so a failed delete leaves the
            // context with no open transaction.
            context.abort();
            throw error;
        }
    }

    /**
     * Reports whether the object holds a CGR stream, using the same CgrStream as check-in and
     * checkout.
     */
    public static boolean hasCgr(Context context,
                                 String physicalOid) throws Exception {

        return FcsUtilities.hasStream(context,
                                      physicalOid,
                                      CgrStream);
    }


    /**
     * Looks for a published result connection path ending at the given object and returns the
     * physical id and type of the object it leads back to, or null when no path matches.
     */
    public static SimulationObjectPojo getSimulationObject(Context context,
                                                           String physicalOid) throws Exception {
        // Read-only transaction for the query; it is ended by commit on success or abort on
        // failure below.
        context.start(false);

        final PathQuery query = new PathQuery();
        query.setPathType(SEMANTIC_RELATION);
        query.setCriterion(PathQuery.ENDS_WITH_ANY,
                           Arrays.asList(new String[] { physicalOid }));
        query.setWhereExpression(WHERE_FOR_PATH);

        final StringList slObjSel = new StringList(2);
        slObjSel.add(SELECT_FOR_PATH_PHYSICALID);
        slObjSel.add(SELECT_FOR_PATH_TYPE);

        try {

            SimulationObjectPojo result = null;

            try (
                    PathQueryIterator eltIt = query.getIterator(context,
                                                                slObjSel,
                                                                (short) 1,
                                                                null,
                                                                false)) {

                // Only the first matching path is used; any further matches are ignored.
                if (eltIt.hasNext()) {

                    final PathWithSelect pathWithSelect = eltIt.next();

                    result = new SimulationObjectPojo();
                    result.setPhysicalId(pathWithSelect.getSelectData(SELECT_FOR_PATH_PHYSICALID));
                    result.setType(pathWithSelect.getSelectData(SELECT_FOR_PATH_TYPE));
                }

            }

            // Runs after the iterator has been closed by the try-with-resources block, so the
            // transaction ends with no open query.
            context.commit();

            return result;

        } catch (Exception error) {
            // Any failure in the query or while reading selects aborts the read transaction before
            // the error is passed on.
            context.abort();
            throw error;
        }
    }

}
