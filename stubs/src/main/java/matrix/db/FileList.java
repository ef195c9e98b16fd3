// Stand-in for the PLM platform (stubs/, see README): the files of a business object.
package matrix.db;

import java.util.ArrayList;

public class FileList extends ArrayList<File> {
}
