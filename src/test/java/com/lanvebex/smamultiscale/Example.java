/*
 * Builds a top reference holding two instances of a child that has an out and an in connector of
 * one signal type, links the first instance's out connector to the second's in connector, then
 * commits, prints and closes. The order matters: the type id is needed to make connectors, the
 * connector and instance ids are needed for the link, and the commit has to come before
 * closeSession.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.CreateConnectors;
import com.lanvebex.smamultiscale.pojo.InstancePojo;
import com.lanvebex.smamultiscale.pojo.LinkPojo;
import com.lanvebex.smamultiscale.pojo.ReferencePojo;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

/**
 * Does a caller's part: builds a small logical model on the platform stand-in, then prints it as read back.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        final Context ctx = new Context("http://localhost/enovia");

        final ReferenceUtilities references = new ReferenceUtilities(ctx);
        final String top = references.create("Vehicle", "top reference");
        final String child = references.create("Wheel", "child reference");

        // get maps each asked name to a set of physical ids; one id of "Torque" is taken from it.
        final String signal = new TypeUtilities(ctx).get(Set.of("Torque")).get("Torque").iterator().next();
        final CreateConnectors connectors = new CreateConnectors();
        connectors.setReferencePhysicalId(child);
        connectors.setConnectors(Arrays.asList(connector("out", ConnectorPojo.Direction.Out, signal),
                                               connector("in", ConnectorPojo.Direction.In, signal)));
        // The link below takes index 0 as the out connector and 1 as the in one, so it relies on
        // the ids coming back in list order.
        final List<String> ids = new ConnectorUtilities(ctx).create(connectors);

        final InstanceUtilities instances = new InstanceUtilities(ctx);
        // false keeps the check against cycles; the tests show true lets a cycle be stored.
        final String front = instances.create(child, top, "Front", "first wheel", false);
        final String rear = instances.create(child, top, "Rear", "second wheel", false);

        // Arguments are title, description, owning reference, then the from connector and
        // instance, then the to connector and instance.
        new LinkUtilities(ctx).create("Drive", "front to rear", top, ids.get(0), front, ids.get(1), rear);

        references.commitSession();
        print(references.read(top), "");
        references.closeSession();
    }

    private static ConnectorPojo connector(String title, ConnectorPojo.Direction direction, String type) {
        final ConnectorPojo connector = new ConnectorPojo();
        connector.setTitle(title);
        connector.setDescription(title + " connector");
        connector.setDirection(direction);
        connector.setTypePhysicalId(type);
        return connector;
    }

    /**
     * Prints a reference's connectors and links, then each instance and, by recursion, its
     * component indented four more spaces. A link prints as its instance path joined by "/", then
     * ":" and the target connector.
     */
    private static void print(ReferencePojo reference, String indent) {
        System.out.println(indent + "Reference " + reference.getTitle() + " [" + reference.getPhysicalId() + "]");
        for (ConnectorPojo connector : reference.getConnectors()) {
            System.out.println(indent + "  Connector " + connector.getTitle() + " " + connector.getDirection() + " [" + connector.getPhysicalId() + "]");
        }
        for (LinkPojo link : reference.getLinks()) {
            System.out.println(indent + "  Link " + link.getTitle() + " from " + String.join("/", link.getFromPath()) + ":" + link.getFromTarget()
                    + " to " + String.join("/", link.getToPath()) + ":" + link.getToTarget());
        }
        for (InstancePojo instance : reference.getSubComponents()) {
            System.out.println(indent + "  Instance " + instance.getTitle() + " [" + instance.getPhysicalId() + "]");
            print(instance.getComponent(), indent + "    ");
        }
    }
}
