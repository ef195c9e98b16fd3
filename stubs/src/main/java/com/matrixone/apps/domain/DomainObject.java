// Stand-in for the PLM platform (stubs/, see README): a business object made by the caller.
package com.matrixone.apps.domain;

import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Database;
import matrix.db.RelationshipType;
import matrix.util.StringList;

public class DomainObject extends BusinessObject {

    private DomainObject() {
        super(null);
    }

    public static DomainObject newInstance(Context ctx) {
        return new DomainObject();
    }

    /** The name and revision are not kept: nothing reads them. */
    public void createObject(Context ctx, String type, String name, String revision, String policy, String vault) {
        final Database.Item item = ctx.db().add(type, null, null, Map.of());
        item.policy = policy;
        id = item.id;
    }

    public void addFromObject(Context ctx, RelationshipType type, String fromId) {
        ctx.db().get(fromId);
        ctx.db().add(type.getName(), fromId, id, Map.of());
    }

    public Map<String, String> getInfo(Context ctx, StringList selects) {
        final Map<String, String> result = new HashMap<>();
        selects.forEach(select -> result.put(select, ctx.db().select(ctx.db().get(id), select)));
        return result;
    }
}
