// Stand-in for the PLM platform (stubs/, see README): the in-memory database behind one Context; not a platform class.
package matrix.db;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Database {

    public static final String POLICY = "VPLM_SMB_Definition";

    private static final Map<String, String> STORES = Map.of(POLICY, "plmx");

    /** A business object; with from and to, a relationship; with owner and elements, a path. */
    public static class Item {
        public final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        public final String type;
        public String from, to, owner, policy = POLICY;
        public List<String> elements;
        public int stamp;
        public final Map<String, String> attributes = new HashMap<>();
        public final FileList files = new FileList();

        private Item(String type) {
            this.type = type;
        }
    }

    private final Map<String, Item> items = new LinkedHashMap<>();

    public Item add(String type, String from, String to, Map<String, ?> attributes) {
        final Item item = new Item(type);
        item.from = from;
        item.to = to;
        attributes.forEach((name, value) -> item.attributes.put(name, String.valueOf(value)));
        items.put(item.id, item);
        return item;
    }

    public Item addPath(String type, String owner, Map<String, ?> attributes, List<String> elements) {
        final Item path = add(type, null, null, attributes);
        path.owner = owner;
        path.elements = elements;
        return path;
    }

    /** The item, or null when there is none. */
    public Item find(String id) {
        return items.get(id);
    }

    public Item get(String id) {
        final Item item = items.get(id);
        if (item == null) {
            throw new IllegalArgumentException("Business Object '" + id + "' does not exist");
        }
        return item;
    }

    public Collection<Item> items() {
        return items.values();
    }

    /** Deletes the item with every relationship that touches it and every path that it owns. */
    public void delete(String id) {
        get(id);
        items.remove(id);
        items.values().removeIf(item -> id.equals(item.from) || id.equals(item.to) || id.equals(item.owner));
    }

    /** Evaluates a select such as owner.to[R].from.type or attribute[A] from the given item. */
    public String select(Item item, String expression) {
        for (String step : expression.split("\\.")) {
            if (item == null) {
                return "";
            }
            final String inner = step.contains("[") ? step.substring(step.indexOf('[') + 1, step.length() - 1) : "";
            switch (step.replaceAll("\\[.*", "")) {
            case "physicalid":
                return item.id;
            case "type":
                return item.type;
            case "attribute":
                return item.attributes.getOrDefault(inner, "");
            case "policy":
                return expression.endsWith("policy.store") ? STORES.get(item.policy) : item.policy;
            case "owner":
                item = find(item.owner);
                break;
            case "from":
                item = find(item.from);
                break;
            case "to":
                final String end = item.id;
                item = items.values().stream().filter(rel -> inner.equals(rel.type) && end.equals(rel.to)).findFirst().orElse(null);
                break;
            default:
                throw new IllegalArgumentException("Select not supported: " + step);
            }
        }
        return item == null ? "" : item.id;
    }
}
