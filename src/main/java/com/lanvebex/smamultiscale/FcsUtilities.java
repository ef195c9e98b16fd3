/*
 * Manages file streams attached to business objects and keeps a colon-separated list of those
 * streams in the object's StreamDescriptors attribute. Checkin is split into two calls:
 * checkinStart returns a ticket for the object's policy store, and checkinEnd records the stream
 * and runs the checkin. checkout, remove and hasStream work on the same stream. Each of these,
 * except hasStream, derives the stored file name through getFileName. Each public transactional
 * call starts an update transaction on the given Context, commits on success, and aborts and
 * rethrows on any exception, so the caller's Context must not already be inside a transaction.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.Stream;
import com.matrixone.fcs.mcs.Checkin;
import com.matrixone.fcs.mcs.Checkout;
import com.matrixone.fcs.mcs.PreCheckin;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.File;
import matrix.db.MQLCommand;
import matrix.db.TicketWrapper;

public class FcsUtilities {

    /**
     * Attribute whose value getFileName uses as the prefix of every stream file name.
     */
    public static final String V_VersionId = "PLMReference.V_VersionID";

    /**
     * The attribute holds the string forms of recorded streams, joined by StreamsSeparator.
     */
    private static final String StreamDescriptors = "StreamDescriptors";
    private static final boolean getHidden = true;
    private static final String StreamsSeparator = ":";
    
    /**
     * Returns without writing when the stream's string form is already listed, so repeated
     * checkins leave one entry per stream.
     */
    private static void addToStreamDescriptor(Context ctx, String objectId, Stream stream) throws Exception {
        List<String> descriptors = getStreamDescriptor(ctx, objectId);
        
        for (String descriptor : descriptors) {
            if (descriptor.equals(stream.toString())) {
                return;
            }
        }
        
        descriptors.add(stream.toString());
        setStreamDescriptor(ctx, descriptors, objectId);
    }
    
    /**
     * Builds a one-element list; the casts to ArrayList at the Checkin and Checkout calls hold
     * because the list is created as an ArrayList.
     */
    private static List<BusinessObjectProxy> assembleBusinessObjectProxyList(Context ctx, String objectId, Stream stream) throws Exception {
        String filename = getFileName(ctx, objectId, stream);
        List<BusinessObjectProxy> businessObjectProxies = new ArrayList<>();
        boolean keepSources = true;
        BusinessObjectProxy businessObjectProxy = new BusinessObjectProxy(objectId, stream.getFormat(), filename, keepSources, !keepSources);
        businessObjectProxies.add(businessObjectProxy);
        return businessObjectProxies;
    }
    
    /**
     * The descriptor update and Checkin.doIt share one transaction, so a failing checkin also
     * rolls back the new descriptor entry.
     */
    protected static void checkinEnd(Context ctx, String objectId, Stream stream, String comment) throws Exception {
        ctx.start(true);
        try {
            addToStreamDescriptor(ctx, objectId, stream);
            
            boolean isFormBased = true;
            List<BusinessObjectProxy> businessObjectProxies = assembleBusinessObjectProxyList(ctx, objectId, stream);
            Checkin.doIt(ctx, comment, (ArrayList<BusinessObjectProxy>) businessObjectProxies, isFormBased);
            ctx.commit();
        } catch (Exception e) {
            ctx.abort();
            throw e;
        }
    }
    
    /**
     * The store comes from the object's policy, so the ticket targets the location where the file
     * will be kept.
     */
    public static FcsTicket checkinStart(Context ctx, String objectId, Stream stream) throws Exception {
        ctx.start(true);
        try {
            String connectString = ctx.getSession().getConnectString();
            TicketWrapper ticketWrapper = PreCheckin.doIt(ctx, getStore(ctx, objectId), connectString, 1);
            
            FcsTicket fcsTicket = new FcsTicket();
            // A malformed action URL throws here and goes through the abort path, like any other
            // failure.
            fcsTicket.setActionURL(new URL(ticketWrapper.getActionURL()));
            fcsTicket.setExportString(ticketWrapper.getExportString());
            fcsTicket.setFileformat(stream.getFormat());
            // The name returned here must match what checkinEnd later derives for the same object
            // and stream.
            fcsTicket.setFilename(getFileName(ctx, objectId, stream));
            
            ctx.commit();
            
            return fcsTicket;
        } catch (Exception e) {
            ctx.abort();
            throw e;
        }
    }

    /**
     * Builds the same single proxy as checkinEnd and turns the resulting ticket into an FcsTicket
     * with the same fields.
     */
    public static FcsTicket checkout(Context ctx, String objectId, Stream stream) throws Exception {
        ctx.start(true);
        try {
            TicketWrapper ticketWrapper = Checkout.doIt(ctx, ctx.getSession().getConnectString(), (ArrayList<BusinessObjectProxy>) assembleBusinessObjectProxyList(ctx, objectId, stream));
            
            FcsTicket fcsTicket = new FcsTicket();
            fcsTicket.setActionURL(new URL(ticketWrapper.getActionURL()));
            fcsTicket.setExportString(ticketWrapper.getExportString());
            fcsTicket.setFileformat(stream.getFormat());
            fcsTicket.setFilename(getFileName(ctx, objectId, stream));
            
            ctx.commit();
            
            return fcsTicket;
        } catch (Exception e) {
            ctx.abort();
            throw e;
        }
    }
    
    /**
     * Example: version "V1", role "R", format "F" and persistency name "P" give V1_'R'.F=P. With
     * an empty persistency name the result is V1_'R'.F.
     */
    private static String getFileName(Context ctx, String objectId, Stream stream) throws Exception {
        BusinessObject bo = new BusinessObject(objectId);
        String versionId = bo.getAttributeValues(ctx, V_VersionId, true).getValue();
        
        String persistencyName = "";
        // The persistency name must not be null, or isEmpty throws.
        if (!stream.getPersistencyName().isEmpty()) {
            persistencyName = "=" + stream.getPersistencyName();
        }
        
        return String.format("%s_'%s'.%s%s", versionId, stream.getRole(), stream.getFormat(), persistencyName);
    }

    private static String getStore(Context ctx, String objectId) throws Exception {
        // $1 and $2 are filled from the list in order, and the dump output of the selected value
        // is returned.
        return MQLCommand.exec(ctx, "print bus $1 select $2 dump", Arrays.asList(new String[]{objectId, "policy.store"}));
    }

    private static List<String> getStreamDescriptor(Context ctx, String objectId) throws Exception {
        BusinessObject businessObject = new BusinessObject(objectId);
        String streamDescriptor = businessObject.getAttributeValues(ctx, StreamDescriptors, getHidden).getValue();
        
        List<String> result = new ArrayList<>();
        result.addAll(Arrays.asList(streamDescriptor.split(StreamsSeparator)));
        // An empty attribute splits into a single empty string, which is dropped so the result is
        // an empty list.
        if (result.get(0).isEmpty()) {
            result.remove(0);
        }
        
        return result;
    }

    /**
     * Matches on the derived file name only, without checking the file's format.
     */
    public static boolean hasStream(Context ctx, String objectId, Stream stream) throws Exception {
        String fileName = getFileName(ctx, objectId, stream);
        
        BusinessObject completeObject = new BusinessObject(objectId);
        for (Iterator iterator = completeObject.getFiles(ctx).iterator(); iterator.hasNext();) {
            File file = (File) iterator.next();
            if (file.getName().equals(fileName)) {
                return true;
            }
        }
        
        return false;
    }

    public static void remove(Context ctx, String objectId, Stream stream) throws Exception {
        ctx.start(true);
        try {
            // The file is deleted before the descriptor is updated, so an unlisted stream raises
            // IllegalStateException and the abort undoes the delete.
            MQLCommand.exec(ctx, "delete bus $1 format $2 file $3", new String[]{objectId, stream.getFormat(), getFileName(ctx, objectId, stream)});
            
            removeFromStreamDescriptor(ctx, objectId, stream);
            ctx.commit();
        } catch (Exception e) {
            ctx.abort();
            throw e;
        }
    }

    private static void removeFromStreamDescriptor(Context ctx, String objectId, Stream stream) throws Exception {
        List<String> descriptors = getStreamDescriptor(ctx, objectId);
        for (String descriptor : descriptors) {
            if (descriptor.equals(stream.toString())) {
                // Returns right after the removal, so the loop never continues over the modified
                // list.
                descriptors.remove(descriptor);
                setStreamDescriptor(ctx, descriptors, objectId);
                return;
            }
        }
        
        // stream not found
        throw new IllegalStateException(String.format("Stream %s not found in %s", stream, objectId));
    }

    /**
     * An empty list is written as an empty string, which getStreamDescriptor reads back as an
     * empty list.
     */
    private static void setStreamDescriptor(Context ctx, List<String> descriptors, String objectId) throws Exception {
        BusinessObject businessObject = new BusinessObject(objectId);
        businessObject.setAttributeValue(ctx, StreamDescriptors, String.join(StreamsSeparator, descriptors));
    }
}
