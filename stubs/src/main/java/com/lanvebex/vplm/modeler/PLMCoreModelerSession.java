// Stand-in for the PLM platform (stubs/, see README): a modeler session on the Context's database; it serves every modeler service.
package com.lanvebex.vplm.modeler;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.vplm.commit.CommitReport;
import com.lanvebex.vplm.data.PLMQLNULL;
import com.lanvebex.vplm.data.PLMxChildrenInstances;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;
import com.lanvebex.vplm.logicalAuthoring.interfaces.IVPLMLogicalAuthoring;
import com.lanvebex.vplm.logicalNav.interfaces.ILogicalConnectionPoint;
import com.lanvebex.vplm.logicalNav.interfaces.ILogicalConnectionPointFactory;
import com.lanvebex.vplm.logicalNav.interfaces.IVPLMLogicalNav;
import com.lanvebex.vplm.logicalNav.interfaces.TypeExpositionDirection;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxEntityPath;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.interfaces.IPLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.template.IPLMConnectionTemplate;
import com.lanvebex.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.lanvebex.vplm.modeler.template.IPLMReferenceTemplate;
import com.lanvebex.vplm.modeler.template.IPLMRepresentationTemplate;
import com.lanvebex.vplm.modeler.template.IPLMTemplateContext;
import com.lanvebex.vplm.modeler.template.PLMTemplate;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMAttributesManagement;
import com.lanvebex.vplm.modelerBaseAuthoring.interfaces.IVPLMLifecycleOperations;
import com.matrixone.vplm.restrictedservices.PLMCoreServices;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import matrix.db.Context;
import matrix.db.Database;

public class PLMCoreModelerSession implements IPLMCoreAbstractModeler, IPLMTemplateContext, IPLMxCoreAccess, IVPLMLogicalAuthoring,
        IVPLMLogicalNav, ILogicalConnectionPointFactory, IVPLMAttributesManagement, IVPLMLifecycleOperations {

    private static final String REP_INSTANCE = "RFLVPMLogicalRepInstance";

    private static final String CONNECTION = "RFLVPMLogicalConnection";

    private static final String OWNER = "VPLMrel/PLMConnection/V_Owner";

    private static final String[] ATTRIBUTES = { "V_Name", "V_description", "PLM_ExternalID", "V_Direction", "organization", "project" };

    private static final Pattern QUERY = Pattern.compile("FROM \\S+/(\\S+) \\S+ WHERE \\S+\\.(\\w+) LIKE '(.*)';?$");

    private final Context ctx;

    private final Database db;

    private boolean open;

    private PLMCoreModelerSession(Context ctx) {
        this.ctx = ctx;
        db = ctx.db();
    }

    public static PLMCoreModelerSession getPLMCoreModelerSessionFromContext(Context ctx) {
        return new PLMCoreModelerSession(ctx);
    }

    public void openSession() {
        open = true;
    }

    /** What the session made is stored at once, so there is nothing left to commit. */
    public void closeSession(boolean commit) {
        open = false;
    }

    /** Fails when the session is not open. */
    public CommitReport commitSession(boolean keepOpen) {
        return new CommitReport(open ? CommitReport.SUCCEEDED : CommitReport.FAILED);
    }

    public IPLMxCoreAccess getVPLMAccess() {
        return this;
    }

    private String plmId(String physicalId) {
        return PLMCoreServices.convertPIDinPLMID(ctx, new String[] { physicalId })[0];
    }

    /** A PLM identifier is 8 characters, then the physical id. */
    private static String physicalId(String plmId) {
        return plmId.substring(8);
    }

    private static String id(PLMxEntityDef entity) {
        return physicalId(entity.getPLMIdentifier());
    }

    private PLMxEntityDef entity(Database.Item item) {
        final String plmId = plmId(item.id);
        final String type = IPLMDictionaryPublicFactory.PACKAGES.get(item.type) + "/" + item.type;
        final String stamp = String.valueOf(item.stamp);
        final Hashtable<String, Object> attributes = new Hashtable<>(item.attributes);
        for (String name : ATTRIBUTES) {
            attributes.putIfAbsent(name, new PLMQLNULL());
        }

        if (item.from != null) {
            return REP_INSTANCE.equals(item.type) ? new PLMxRepInstanceEntity(plmId, type, attributes, stamp, plmId(item.to))
                    : new PLMxRefInstanceEntity(plmId, type, attributes, stamp, plmId(item.to));
        }
        if (!CONNECTION.equals(item.type)) {
            return new PLMxReferenceEntity(plmId, type, attributes, stamp);
        }
        final List<PLMxEntityPath> relations = new ArrayList<>();
        for (Database.Item path : db.items()) {
            if (item.id.equals(path.owner)) {
                relations.add(new PLMxEntityPath(path.elements.stream().map(element -> entity(db.get(element))).toArray(PLMxEntityDef[]::new)));
            }
        }
        return new PLMxConnectionEntity(plmId, type, attributes, stamp, relations.toArray(new PLMxEntityPath[0]));
    }

    @Override
    public PLMxJResultSet getProperties(String plmId) {
        final Database.Item item = db.find(physicalId(plmId));
        return new PLMxJResultSet(item == null ? List.of() : List.of(entity(item)));
    }

    /** The instances whose type the dictionary knows, from the given reference. */
    @Override
    public PLMxChildrenInstances getChildrenInstances(PLMxEntityDef reference, boolean withRepInstances) {
        final List<PLMxRefInstanceEntity> refs = new ArrayList<>();
        final List<PLMxRepInstanceEntity> reps = new ArrayList<>();
        for (Database.Item item : db.items()) {
            if (id(reference).equals(item.from) && IPLMDictionaryPublicFactory.PACKAGES.containsKey(item.type)) {
                final PLMxEntityDef child = entity(item);
                if (child instanceof PLMxRefInstanceEntity) {
                    refs.add((PLMxRefInstanceEntity) child);
                } else {
                    reps.add((PLMxRepInstanceEntity) child);
                }
            }
        }
        return new PLMxChildrenInstances(refs.toArray(new PLMxRefInstanceEntity[0]), withRepInstances ? reps.toArray(new PLMxRepInstanceEntity[0]) : null);
    }

    /** SELECT ... FROM Package/Type T0 WHERE T0.Attribute LIKE 'value', where '' stands for a quote. */
    @Override
    public PLMxJResultSet searchRefOrRep(String query, boolean withSubTypes, int start, int size) {
        final Matcher matcher = QUERY.matcher(query);
        if (!matcher.find()) {
            throw new IllegalArgumentException("Query not supported: " + query);
        }
        final String value = matcher.group(3).replace("''", "'");
        return new PLMxJResultSet(db.items().stream()
                .filter(item -> item.from == null && matcher.group(1).equals(item.type) && value.equals(item.attributes.get(matcher.group(2))))
                .skip(start).limit(size).map(this::entity).collect(Collectors.toList()));
    }

    private PLMxReferenceEntity reference(Object template) {
        final PLMTemplate t = (PLMTemplate) template;
        final Database.Item item = db.add(t.type, null, null, t.attributes);
        item.attributes.put("V_VersionID", item.id);
        return (PLMxReferenceEntity) entity(item);
    }

    @Override
    public PLMxReferenceEntity createLogicalSystem(IPLMReferenceTemplate template) {
        return reference(template);
    }

    @Override
    public PLMxReferenceEntity createLogicalType(IPLMReferenceTemplate template) {
        return reference(template);
    }

    @Override
    public PLMxRefInstanceEntity instantiateLogicalSystem(PLMxReferenceEntity reference, PLMxReferenceEntity parent, IPLMRefInstanceTemplate template) {
        final PLMTemplate t = (PLMTemplate) template;
        final Database.Item item = db.add(t.type, id(parent), id(reference), t.attributes);
        t.plmIdentifier = plmId(item.id);
        return (PLMxRefInstanceEntity) entity(item);
    }

    @Override
    public PLMxRefInstanceEntity exposeLogicalType(PLMxReferenceEntity parent, PLMxReferenceEntity type, IPLMRefInstanceTemplate template) {
        return instantiateLogicalSystem(type, parent, template);
    }

    @Override
    public PLMxReferenceEntity createCoupledLogicalRepresentationWithExternalContent(PLMxReferenceEntity reference, IPLMRepresentationTemplate template) {
        final PLMxReferenceEntity representation = reference(template);
        db.add(REP_INSTANCE, id(reference), id(representation), Map.of());
        return representation;
    }

    /** The connection's paths: first the to side, then the from side, each the point's entities then the end. */
    @Override
    public PLMxConnectionEntity createLogicalConnection(PLMxEntityDef to, ILogicalConnectionPoint toPoint, PLMxEntityDef from,
            ILogicalConnectionPoint fromPoint, IPLMConnectionTemplate template) {
        final PLMTemplate t = (PLMTemplate) template;
        final Database.Item connection = db.add(t.type, null, null, t.attributes);
        db.add(OWNER, id(t.owner), connection.id, Map.of());
        addRelation(connection, toPoint, to);
        addRelation(connection, fromPoint, from);
        return (PLMxConnectionEntity) entity(connection);
    }

    private void addRelation(Database.Item connection, ILogicalConnectionPoint point, PLMxEntityDef end) {
        final List<String> elements = new ArrayList<>();
        for (PLMxEntityDef entity : ((PLMxEntityPath) point).getPath()) {
            elements.add(id(entity));
        }
        elements.add(id(end));
        db.addPath("SemanticRelation", connection.id, Map.of(), elements);
    }

    @Override
    public void deleteReference(PLMxReferenceEntity reference) {
        db.delete(id(reference));
    }

    @Override
    public void deleteInstance(PLMxRefInstanceEntity instance) {
        db.delete(id(instance));
    }

    @Override
    public void deleteConnection(PLMxConnectionEntity connection) {
        db.delete(id(connection));
    }

    /** There is no locking: the stamp is not checked. */
    @Override
    public void updateAttributes(String plmId, String ceStamp, Hashtable<String, Object> attributes) {
        final Database.Item item = db.get(physicalId(plmId));
        attributes.forEach((name, value) -> item.attributes.put(name, String.valueOf(value)));
        item.stamp++;
    }

    /** V_Direction holds 1 to 4. */
    @Override
    public TypeExpositionDirection getTypeExpositionDirection(PLMxRefInstanceEntity instance) {
        return TypeExpositionDirection.values()[Integer.parseInt(db.get(id(instance)).attributes.get("V_Direction")) - 1];
    }

    @Override
    public PLMxConnectionEntity[] getLogicalConnections(PLMxReferenceEntity reference) {
        return db.items().stream().filter(item -> OWNER.equals(item.type) && id(reference).equals(item.from)).map(owner -> entity(db.get(owner.to)))
                .filter(PLMxConnectionEntity.class::isInstance).toArray(PLMxConnectionEntity[]::new);
    }

    @Override
    public ILogicalConnectionPoint createLogicalConnectionPointFromEntities(PLMxEntityDef[] entities) {
        return new PLMxEntityPath(entities);
    }
}
