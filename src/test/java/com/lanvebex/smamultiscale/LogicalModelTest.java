/*
 * Tests the logical model utilities: session commit and close, references, instances and the cycle
 * check, connectors, links and system types. open() gives every test a fresh Context and fresh
 * utilities. Tests that need a populated model call buildModel, which fills the id fields in the
 * order the later steps need: the type, then the connectors, then the instances, then the link.
 * The assertions compare lists so that several read-back values are checked in one step.
 */
package com.lanvebex.smamultiscale;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.CreateConnectors;
import com.lanvebex.smamultiscale.pojo.InstancePojo;
import com.lanvebex.smamultiscale.pojo.LinkPojo;
import com.lanvebex.smamultiscale.pojo.ReferencePojo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LogicalModelTest {

    private Context ctx;

    private ReferenceUtilities references;

    private InstanceUtilities instances;

    /**
     * Ids set by buildModel; they stay null in tests that do not call it.
     */
    private String top, child, type, front, rear, link;

    /**
     * Connector ids in creation order: index 0 is the out connector and index 1 the in one.
     */
    private List<String> connectors;

    @BeforeEach
    void open() throws Exception {
        ctx = new Context("http://localhost/enovia");
        references = new ReferenceUtilities(ctx);
        instances = new InstanceUtilities(ctx);
    }

    /** A top reference holding two instances of a child with an Out and an In connector, linked front Out to rear In. */
    private void buildModel() throws Exception {
        top = references.create("Top", "top system");
        child = references.create("Child", "child system");
        // type has to be set before connector() runs, because connector() copies this field into
        // each pojo.
        type = new TypeUtilities(ctx).get(Set.of("Signal")).get("Signal").iterator().next();
        final CreateConnectors create = new CreateConnectors();
        create.setReferencePhysicalId(child);
        create.setConnectors(List.of(connector("out", ConnectorPojo.Direction.Out), connector("in", ConnectorPojo.Direction.In)));
        connectors = new ConnectorUtilities(ctx).create(create);
        front = instances.create(child, top, "Front", "first", false);
        rear = instances.create(child, top, "Rear", "second", false);
        // Owned by top, it runs from the out connector on front to the in connector on rear.
        link = new LinkUtilities(ctx).create("Wire", "front to rear", top, connectors.get(0), front, connectors.get(1), rear);
    }

    private ConnectorPojo connector(String title, ConnectorPojo.Direction direction) {
        final ConnectorPojo connector = new ConnectorPojo();
        connector.setTitle(title);
        connector.setDescription(title);
        connector.setDirection(direction);
        connector.setTypePhysicalId(type);
        return connector;
    }

    @Test
    void commitSucceedsWhileTheSessionIsOpenAndFailsAfterItIsClosed() throws Exception {
        references.commitSession();
        references.closeSession();
        // After close, commit is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, references::commitSession);
    }

    @Test
    void referenceIsCreatedAndRemovedAndAnUnknownIdIsNotFound() throws Exception {
        final String id = references.create("Top", "a system");
        final ReferencePojo read = references.read(id);
        // A new reference reads an empty string for organization, project and layout.
        assertEquals(List.of("Top", "a system", id, "", "", ""),
                     List.of(read.getTitle(), read.getDescription(), read.getPhysicalId(), read.getOrganization(), read.getProject(), read.getLayout()));

        references.remove(id);
        // Reading a removed id is expected to fail with the message "<id> not found.".
        assertEquals(id + " not found.", assertThrows(IllegalArgumentException.class, () -> references.read(id)).getMessage());
    }

    @Test
    void readGivesTheWholeTree() throws Exception {
        buildModel();
        final ReferencePojo read = references.read(top);

        assertEquals(1, read.getLinks().size());
        assertEquals(List.of("Front", "Rear"), read.getSubComponents().stream().map(InstancePojo::getTitle).toList());
        // Index 1 is Rear. Its component is read in full, including its connectors.
        final ReferencePojo component = read.getSubComponents().get(1).getComponent();
        assertEquals(child, component.getPhysicalId());
        assertEquals(connectors, component.getConnectors().stream().map(ConnectorPojo::getPhysicalId).toList());
        assertEquals(List.of(ConnectorPojo.Direction.Out, ConnectorPojo.Direction.In),
                     component.getConnectors().stream().map(ConnectorPojo::getDirection).toList());
        assertEquals(type, component.getConnectors().get(0).getTypePhysicalId());
    }

    @Test
    void updateRenamesAReferenceAndAnInstance() throws Exception {
        buildModel();
        references.update(child, "Wheel", "a wheel");
        // The same update call renames an instance when given an instance id.
        references.update(front, "Left", "left wheel");

        final InstancePojo instance = references.read(top).getSubComponents().get(0);
        assertEquals(List.of("Left", "left wheel", "Wheel", "a wheel"),
                     List.of(instance.getTitle(), instance.getDescription(), instance.getComponent().getTitle(), instance.getComponent().getDescription()));
    }

    @Test
    void instanceCreationRefusesCyclesButAllowsRepeatedChildren() throws Exception {
        buildModel();
        // top already contains child, so placing top under child would close a loop; placing top
        // in itself is refused too.
        assertThrows(RecursionException.class, () -> instances.create(top, child, "Loop", "", false));
        assertThrows(RecursionException.class, () -> instances.create(top, top, "Self", "", false));

        // true skips the check, so the loop is stored, and reading top then throws while it walks
        // the tree.
        final String loop = instances.create(top, child, "Loop", "", true);
        assertThrows(RecursionException.class, () -> references.read(top));

        instances.remove(loop);
        // Removing the loop instance makes top readable again with its two instances.
        assertEquals(2, references.read(top).getSubComponents().size());
    }

    @Test
    void connectorIsUpdatedAndRemoved() throws Exception {
        buildModel();
        final ConnectorUtilities utilities = new ConnectorUtilities(ctx);
        utilities.update(connectors.get(1), "both", "both ways", ConnectorPojo.Direction.InOut);
        // After the out connector is removed, the in connector is the only one left and carries
        // the update.
        utilities.remove(connectors.get(0));

        final List<ConnectorPojo> read = references.read(child).getConnectors();
        assertEquals(1, read.size());
        assertEquals(List.of("both", "both ways", ConnectorPojo.Direction.InOut),
                     List.of(read.get(0).getTitle(), read.get(0).getDescription(), read.get(0).getDirection()));
    }

    @Test
    void linkIsReadWithItsEndsAndRemoved() throws Exception {
        buildModel();
        final LinkPojo read = references.read(top).getLinks().get(0);
        assertEquals(List.of(link, "Wire", connectors.get(0), connectors.get(1)),
                     List.of(read.getPhysicalId(), read.getTitle(), read.getFromTarget(), read.getToTarget()));
        // An end's path lists the instances from the owner down to the connector's holder; one
        // level here gives one element.
        assertArrayEquals(new String[] { front }, read.getFromPath());
        assertArrayEquals(new String[] { rear }, read.getToPath());

        new LinkUtilities(ctx).remove(link);
        assertTrue(references.read(top).getLinks().isEmpty());
    }

    @Test
    void systemTypeIsCreatedOnceAndThenFoundByItsName() throws Exception {
        final TypeUtilities first = new TypeUtilities(ctx);
        // The apostrophe in the name checks that a later lookup by name still finds the type.
        final Map<String, Set<String>> created = first.get(Set.of("Driver's torque"));
        // created() reports whether the last get made a new type.
        assertTrue(first.created());

        final TypeUtilities second = new TypeUtilities(ctx);
        // A second instance finds the same ids without creating anything.
        assertEquals(created, second.get(Set.of("Driver's torque")));
        assertFalse(second.created());
        assertEquals(1, created.get("Driver's torque").size());
    }
}
