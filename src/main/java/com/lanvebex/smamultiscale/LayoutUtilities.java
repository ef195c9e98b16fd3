/*
 * Static helpers for the layout object of a logical reference, a business object of type MAIN_VIEW
 * from ReferenceUtilities. create makes such an object, attaches it to a logical reference through
 * RFLVPMLogicalRepInstance and stores its own physical id in V_VersionId. checkinStart, checkinEnd
 * and checkout delegate file transfer to FcsUtilities, all with one shared stream description.
 * Check-in is split into a start call that returns an FcsTicket and an end call that takes the
 * comment. remove deletes the object in its own transaction.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.Stream;
import com.matrixone.apps.domain.DomainObject;

import java.util.Map;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.RelationshipType;
import matrix.util.StringList;

public class LayoutUtilities {

    private static final String physicalIdField = "physicalid";
    private static final RelationshipType relationshipType = new RelationshipType("RFLVPMLogicalRepInstance");
    private static final String REVISION = "A.1";
    /**
     * One stream description (main, format1, non-CATIA document, XML) is used for check-in and
     * checkout alike, so checkout reads the same stream that check-in wrote.
     */
    private static Stream stream = Stream.main().format1().nonCatiaDocument().xml();
    private static String type = ReferenceUtilities.MAIN_VIEW;

    public static void checkinEnd(Context ctx, String objectId, String comment) throws Exception {
        FcsUtilities.checkinEnd(ctx, objectId, stream, comment);
    }

    public static FcsTicket checkinStart(Context ctx, String objectId) throws Exception {
        return FcsUtilities.checkinStart(ctx, objectId, stream);
    }

    public static FcsTicket checkout(Context ctx, String objectId) throws Exception {
        return FcsUtilities.checkout(ctx, objectId, stream);
    }

    /**
     * Policy and vault are computed from the dictionary for the layout class, with no extra hints.
     * The object gets no name and the fixed revision A.1.
     */
    public static String create(String logicalref, Context ctx) throws Exception {
        DomainObject obj = DomainObject.newInstance(ctx);
        
        // Provide appropriate policy and vault for the user
        IPLMDictionaryPublicItf dict = (new IPLMDictionaryPublicFactory()).getDictionary();
        IPLMDictionaryPublicClassItf cls = dict.getClass(ctx, type);
        String policy = dict.computeNewPolicyToUse2(ctx, cls, null);
        String vault = dict.retrieveVaults(ctx, cls, null, null, null);
        
        obj.createObject(ctx, type, null, REVISION, policy, vault);
        // Connects logicalref as the from end and the new object as the to end of an
        // RFLVPMLogicalRepInstance relationship, so the layout hangs under the reference.
        obj.addFromObject(ctx, relationshipType, logicalref);

        // The physical id is assigned by the database on creation, so it has to be read back from
        // the new object.
        StringList fields = new StringList(physicalIdField);
        Map<String, String> value = obj.getInfo(ctx, fields);
        String pid = value.get(physicalIdField);
        
        obj.setAttributeValue(ctx, FcsUtilities.V_VersionId, pid);
        
        return pid;
    }

    /**
     * Starts an update transaction, commits if the delete succeeds, and otherwise aborts and
     * rethrows, so a failed delete leaves no open transaction. The $1 placeholder passes objectId
     * as an argument instead of splicing it into the command text.
     */
    public static void remove(String objectId, Context ctx) throws Exception {
        ctx.start(true);
        try {
            MQLCommand.exec(ctx, "del bus $1", new String[]{objectId});
            ctx.commit();
        } catch (Exception e) {
            ctx.abort();
            throw e;
        }

    }

}
