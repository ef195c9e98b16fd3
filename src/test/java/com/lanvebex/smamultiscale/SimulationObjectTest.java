/*
 * Builds, straight in the database, the chain a simulation application would leave. A simulation
 * object has a category instance pointing to a category. The category owns a published-result
 * connection, and that connection has semantic relations whose paths run from the reference to a
 * behavior. Only the behavior on the OUT role path is expected to lead back to the simulation
 * object. The behavior on the IN role path and the unlinked one give null.
 */
package com.lanvebex.smamultiscale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.SimulationObjectPojo;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.Database;

import org.junit.jupiter.api.Test;

class SimulationObjectTest {

    @Test
    void simulationObjectIsTheOneThatPublishedTheBehavior() throws Exception {
        final Context ctx = new Context("http://localhost/enovia");
        final String reference = new ReferenceUtilities(ctx).create("System", "");
        final BehaviorUtilities behaviors = new BehaviorUtilities(ctx);
        final String published = behaviors.create("Published", "", reference, BehaviorPojo.Type.Fmu, null);
        final String input = behaviors.create("Input", "", reference, BehaviorPojo.Type.Fmu, null);
        final String unpublished = behaviors.create("Unpublished", "", reference, BehaviorPojo.Type.Fmu, null);

        // What a simulation application would have made
        final Database db = ctx.db();
        // Items with null ends are objects; items given two ids are relations from the first to
        // the second.
        final Database.Item simulation = db.add("SIMObjSimulationObjectGeneric", null, null, Map.of());
        final Database.Item category = db.add("SIMObjSimulationCategory", null, null, Map.of());
        db.add("SIMObjSimulationCategoryInstance", simulation.id, category.id, Map.of());
        final Database.Item connection = db.add("SIMObjectSimulationPublishedResultCnx", null, null, Map.of());
        db.add("VPLMrel/PLMConnection/V_Owner", category.id, connection.id, Map.of());
        // The OUT role marks the published behavior; the path goes from the reference to it.
        db.addPath("SemanticRelation", connection.id, Map.of("RoleSemantics", "SIM_PublishedCnxOUTReference5"), List.of(reference, published));
        db.addPath("SemanticRelation", connection.id, Map.of("RoleSemantics", "SIM_PublishedCnxINReference"), List.of(reference, input));

        final SimulationObjectPojo found = BehaviorUtilities.getSimulationObject(ctx, published);
        // The type is expected to be the stored item type of the simulation object.
        assertEquals(List.of(simulation.id, "SIMObjSimulationObjectGeneric"), List.of(found.getPhysicalId(), found.getType()));
        assertNull(BehaviorUtilities.getSimulationObject(ctx, input));
        assertNull(BehaviorUtilities.getSimulationObject(ctx, unpublished));
    }
}
