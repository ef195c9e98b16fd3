package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.File;
import com.matrixone.fcs.mcs.Checkout;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.FileList;
import matrix.db.TicketWrapper;

/**
 * Documental utilities.
 * 
 */
public class DocumentUtilities {

    /**
     * Prepares the download of the given file.
     * 
     * @param context
     *            The Context object to use.
     * @param physicalOid
     *            The physical original id of the object which contains the file to download.
     * @param file
     *            The name of the file to download.
     * @param format
     *            The format of the file to download.
     * @return Returns the ticket for the download.
     * @throws Exception
     *             Thrown in case of any problem.
     */
    public static FcsTicket checkoutFile(Context context,
                                         String physicalOid,
                                         String file,
                                         String format) throws Exception {

        final ArrayList<BusinessObjectProxy> selectedProxies = new ArrayList<>();

        final BusinessObjectProxy proxy = new BusinessObjectProxy(physicalOid,
                                                                  format,
                                                                  file);
        selectedProxies.add(proxy);

        final TicketWrapper wrapper = Checkout.doIt(context,
                                                    context.getSession()
                                                           .getConnectString(),
                                                    selectedProxies);

        final FcsTicket result = new FcsTicket();
        result.setActionURL(new URL(wrapper.getActionURL()));
        result.setExportString(wrapper.getExportString());
        result.setFileformat(format);
        result.setFilename(file);

        return result;
    }

    /**
     * Returns the list of all the files associated to the given object.
     * 
     * @param context
     *            The Context object to use.
     * @param physicalOid
     *            The physical original id of the object for which the files must be retrieved.
     * @return Returns the list of files attached to the given object.
     * @throws Exception
     *             Thrown in case of any problem.
     */
    public static List<File> listFiles(Context context,
                                       String physicalOid) throws Exception {

        final BusinessObject bo = new BusinessObject(physicalOid);
        final FileList fileList = bo.getFiles(context);

        final List<File> result = new ArrayList<>(fileList.size());

        for (Iterator<?> iterator = fileList.iterator(); iterator.hasNext();) {
            final matrix.db.File fl = (matrix.db.File) iterator.next();
            final File f = new File();
            result.add(f);

            f.setFormat(fl.getFormat());
            f.setName(fl.getName());
        }

        return result;
    }

}
