// Stand-in for the PLM platform (stubs/, see README): names one file of a business object for the FCS.
package matrix.db;

public class BusinessObjectProxy {

    public final String id;

    public final String format;

    public final String fileName;

    public BusinessObjectProxy(String id, String format, String fileName) {
        this.id = id;
        this.format = format;
        this.fileName = fileName;
    }

    public BusinessObjectProxy(String id, String format, String fileName, boolean keepSources, boolean unlock) {
        this(id, format, fileName);
    }
}
