// Stand-in for the PLM platform (stubs/, see README): a business object, reached by its physical id.
package matrix.db;

public class BusinessObject {

    protected String id;

    public BusinessObject(String id) {
        this.id = id;
    }

    /** A name may be given as Type.Attribute. */
    private static String attributeName(String name) {
        return name.substring(name.indexOf('.') + 1);
    }

    public Attribute getAttributeValues(Context ctx, String name, boolean hidden) {
        return new Attribute(ctx.db().get(id).attributes.getOrDefault(attributeName(name), ""));
    }

    public void setAttributeValue(Context ctx, String name, String value) {
        ctx.db().get(id).attributes.put(attributeName(name), value);
    }

    public FileList getFiles(Context ctx) {
        final FileList files = new FileList();
        files.addAll(ctx.db().get(id).files);
        return files;
    }
}
