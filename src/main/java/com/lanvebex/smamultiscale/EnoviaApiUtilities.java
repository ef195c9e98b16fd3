/*
 * Static helpers over one database context that start and finish file check-ins and check-outs by
 * forwarding to FcsUtilities, create a typed object, and delete a business object by id. create
 * makes the object at a fixed revision, links it from an existing object, then copies its
 * physicalid into its version id attribute.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.Stream;
import com.matrixone.apps.domain.DomainObject;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.RelationshipType;
import matrix.util.StringList;

public class EnoviaApiUtilities {

	private static final String physicalIdField = "physicalid";

	private static final RelationshipType relationshipType = new RelationshipType("RFLVPMLogicalRepInstance");

	private static final String REVISION = "A.1";

	/**
	 * The ticket is passed last here, the order FcsUtilities.checkinEnd takes, unlike this
	 * method's own parameters.
	 */
	public static void checkinEnd(Context context, String FCSID, String Ticket, Stream objectFormat) throws Exception {
		FcsUtilities.checkinEnd(context, FCSID, objectFormat, Ticket);
	}

	public static FcsTicket checkinStart(Context context, String FCSID, Stream objectFormat) throws Exception {
		return FcsUtilities.checkinStart(context, FCSID, objectFormat);
	}

	public static FcsTicket checkout(Context context, String FCSID, Stream objectFormat) throws Exception {
		return FcsUtilities.checkout(context, FCSID, objectFormat);
	}

	public static String create(String BusinessId, Context context, String type) throws Exception {
		DomainObject vpmDocument = DomainObject.newInstance(context);

		IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		IPLMDictionaryPublicClassItf physicalDoc = dictionary.getClass(context, type);
		// The name is null; the policy and the vault come from the dictionary class looked up for
		// the same type.
		vpmDocument.createObject(context, type, null, REVISION,
				dictionary.computeNewPolicyToUse2(context, physicalDoc, null),
				dictionary.retrieveVaults(context, physicalDoc, null, null, null));
		// BusinessId is the from end of the link, so the new object is the to end.
		vpmDocument.addFromObject(context, relationshipType, BusinessId);
		// The physicalid exists only after createObject, so it is read back here before being
		// stored as the version id.
		String physicalId = vpmDocument.getInfo(context, new StringList(physicalIdField)).get(physicalIdField);
		vpmDocument.setAttributeValue(context, FcsUtilities.V_VersionId, physicalId);

		// returns the created object's physicalid
		return physicalId;
	}

	public static void remove(String BusinessId, Context ctx) throws Exception {
		MQLCommand mql = new MQLCommand();
		try {
			// The id is bound to $1 rather than joined into the command text.
			boolean isOK = mql.executeCommand(ctx, "del bus $1;", new String[] { BusinessId });
			if (!isOK)
				throw new IllegalStateException("Object " + BusinessId + " could not be removed. " + mql.getError());
		} finally {
			// Runs in finally so the command is closed even when removal fails and the exception
			// is thrown.
			mql.close(ctx);
		}
	}

}
