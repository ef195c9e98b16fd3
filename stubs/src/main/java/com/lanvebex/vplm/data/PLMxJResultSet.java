// Stand-in for the PLM platform (stubs/, see README): the rows of entities that a query found.
package com.lanvebex.vplm.data;

import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;

import java.util.List;

public class PLMxJResultSet {

    private final List<? extends PLMxEntityDef> rows;

    private int row = -1;

    public PLMxJResultSet(List<? extends PLMxEntityDef> rows) {
        this.rows = rows;
    }

    /** The number of rows found. */
    public int getRowNumber() {
        return rows.size();
    }

    public boolean next() {
        return ++row < rows.size();
    }

    public PLMxEntityDef extractEntityFromRow() {
        return rows.get(row);
    }
}
