/*
 * Tests the document side of a system: behaviors created under a reference, the files checked into
 * them, the reference's layout, and documents of a given type. Each test starts from its own
 * Context and a new "System" reference made in open(), and read() fetches that reference again so
 * each assertion sees the calls made before it. A checkin takes two calls. The Start call returns
 * an FcsTicket with the file name and upload URL, and the End call passes a receipt string. The
 * tests expect a later checkout to give back the Start's file name.
 */
package com.lanvebex.smamultiscale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.File;
import com.lanvebex.smamultiscale.pojo.ReferencePojo;
import com.lanvebex.smamultiscale.pojo.Stream;

import java.util.Arrays;
import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.Context;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DocumentsTest {

    /**
     * The upload URL of a ticket is expected to start with this base.
     */
    private static final String CONNECT = "http://localhost/enovia";

    private Context ctx;

    /**
     * Physical id of the reference made fresh for each test; every behavior, layout and document
     * below is created under it.
     */
    private String reference;

    private BehaviorUtilities behaviors;

    @BeforeEach
    void open() throws Exception {
        ctx = new Context(CONNECT);
        reference = new ReferenceUtilities(ctx).create("System", "a system");
        behaviors = new BehaviorUtilities(ctx);
    }

    /**
     * Reads the reference anew on each call, so a list read earlier does not show removals made
     * since.
     */
    private ReferencePojo read() throws Exception {
        return new ReferenceUtilities(ctx).read(reference);
    }

    /**
     * Splits the StreamDescriptors attribute on colons, one entry per described stream; for
     * example "a:b" gives two entries, while an empty value gives one empty entry, not none.
     */
    private List<String> descriptors(String id) {
        return Arrays.asList(new BusinessObject(id).getAttributeValues(ctx, "StreamDescriptors", true).getValue().split(":"));
    }

    @Test
    void behaviorsAreCreatedReadAndRemoved() throws Exception {
        // Another test creates behaviors with an empty description, so this refusal comes from the
        // Generic type, not from the description.
        assertThrows(IllegalArgumentException.class, () -> behaviors.create("Any", "", reference, BehaviorPojo.Type.Generic, null));
        final String fmu = behaviors.create("Model", "an fmu", reference, BehaviorPojo.Type.Fmu, null);
        // Only the Simulation kind is given a simulation type; the Fmu one passes null.
        final String simulation = behaviors.create("Run", "a run", reference, BehaviorPojo.Type.Simulation, "Transient");

        final List<BehaviorPojo> read = read().getBehaviors();
        // Behaviors are expected back in creation order, Fmu first.
        assertEquals(List.of(BehaviorPojo.Type.Fmu, BehaviorPojo.Type.Simulation), read.stream().map(BehaviorPojo::getType).toList());
        assertEquals(List.of(fmu, "Model", "Transient"), List.of(read.get(0).getPhysicalId(), read.get(0).getTitle(), read.get(1).getSimulationType()));

        // Removal is static and takes the context last, unlike create, which goes through the
        // instance.
        BehaviorUtilities.remove(fmu, ctx);
        assertEquals(List.of(simulation), read().getBehaviors().stream().map(BehaviorPojo::getPhysicalId).toList());
    }

    @Test
    void behaviorContentIsTheStreamOfItsType() throws Exception {
        final String fmu = behaviors.create("Model", "", reference, BehaviorPojo.Type.Fmu, null);
        final String simulation = behaviors.create("Run", "", reference, BehaviorPojo.Type.Simulation, "Transient");

        final FcsTicket upload = BehaviorUtilities.checkinFmuStart(ctx, fmu);
        // The name is the behavior's id, then "_'EXTENDED'.1=", then a stream name chosen by the
        // behavior's type: SYS_FMU_FMU for an Fmu behavior and SYS_FMU_SIM for a Simulation one.
        assertEquals(fmu + "_'EXTENDED'.1=SYS_FMU_FMU", upload.getFilename());
        assertTrue(upload.getActionURL().toString().startsWith(CONNECT));
        assertEquals(simulation + "_'EXTENDED'.1=SYS_FMU_SIM", BehaviorUtilities.checkinFmuStart(ctx, simulation).getFilename());

        BehaviorUtilities.checkinFmuEnd(ctx, fmu, "receipt");
        // The model description is ended without a Start of its own. Its checkout name below is
        // the id plus "_''.1", with no extended stream part.
        BehaviorUtilities.checkinModelDescriptionEnd(ctx, fmu, "receipt");
        assertEquals(upload.getFilename(), BehaviorUtilities.checkoutFmu(ctx, fmu).getFilename());
        assertEquals(fmu + "_''.1", BehaviorUtilities.checkoutModelDescription(ctx, fmu).getFilename());
    }

    @Test
    void checkedInStreamsAreListedDescribedOnceAndRemoved() throws Exception {
        final String fmu = behaviors.create("Model", "", reference, BehaviorPojo.Type.Fmu, null);
        assertFalse(BehaviorUtilities.hasThumbnail(ctx, fmu));
        final Stream never = Stream.main().format1().nonCatiaDocument().xml();
        // Removing a stream that was never checked in is expected to fail, not to be ignored.
        assertThrows(IllegalStateException.class, () -> FcsUtilities.remove(ctx, fmu, never));

        final String thumbnail = BehaviorUtilities.checkinThumbnailStart(ctx, fmu).getFilename();
        BehaviorUtilities.checkinThumbnailEnd(ctx, fmu, "receipt");
        // A second End for the same stream must not add a second file or descriptor; the counts of
        // two below prove it.
        BehaviorUtilities.checkinThumbnailEnd(ctx, fmu, "receipt");
        // The CGR is ended without a Start.
        BehaviorUtilities.checkinCgrEnd(ctx, fmu, "receipt");
        assertTrue(BehaviorUtilities.hasThumbnail(ctx, fmu) && BehaviorUtilities.hasCgr(ctx, fmu));
        assertEquals(2, DocumentUtilities.listFiles(ctx, fmu).size());
        assertEquals(2, descriptors(fmu).size());
        assertEquals(thumbnail, BehaviorUtilities.checkoutThumbnail(ctx, fmu).getFilename());

        // Removing the thumbnail is expected to drop both its file and its descriptor, leaving
        // only the CGR.
        BehaviorUtilities.removeThumbnail(fmu, ctx);
        assertFalse(BehaviorUtilities.hasThumbnail(ctx, fmu));
        assertEquals(List.of(BehaviorUtilities.checkoutCgr(ctx, fmu).getFilename()), DocumentUtilities.listFiles(ctx, fmu).stream().map(File::getName).toList());
        assertEquals(1, descriptors(fmu).size());
        assertFalse(descriptors(fmu).get(0).contains("SYS_FMU_PNG"));
    }

    @Test
    void layoutIsTheReferencesLayoutAndHoldsItsContent() throws Exception {
        final String layout = LayoutUtilities.create(reference, ctx);
        assertEquals(layout, read().getLayout());
        // A layout is not listed among the behaviors.
        assertTrue(read().getBehaviors().isEmpty());

        final FcsTicket upload = LayoutUtilities.checkinStart(ctx, layout);
        LayoutUtilities.checkinEnd(ctx, layout, "receipt");
        assertEquals(upload.getFilename(), LayoutUtilities.checkout(ctx, layout).getFilename());

        LayoutUtilities.remove(layout, ctx);
        // Once the layout is removed, the reference reads an empty string for it, not null.
        assertEquals("", read().getLayout());
    }

    @Test
    void documentOfAGivenTypeHoldsTheCallersStream() throws Exception {
        // The caller builds the stream and passes the same one to start, end and checkout, since
        // these calls take the stream as an argument.
        final Stream stream = Stream.extended().format1().nonCatiaDocument().png().setPersistencyName("PICTURE");
        final String picture = EnoviaApiUtilities.create(reference, ctx, ReferenceUtilities.PICTURE);
        final String name = EnoviaApiUtilities.checkinStart(ctx, picture, stream).getFilename();
        EnoviaApiUtilities.checkinEnd(ctx, picture, "receipt", stream);
        assertEquals(name, EnoviaApiUtilities.checkout(ctx, picture, stream).getFilename());

        final List<File> files = DocumentUtilities.listFiles(ctx, picture);
        // Format "1" matches the format1() of the stream.
        assertEquals(List.of(name, "1"), List.of(files.get(0).getName(), files.get(0).getFormat()));
        assertTrue(DocumentUtilities.checkoutFile(ctx, picture, name, "1").getExportString().contains(name));

        EnoviaApiUtilities.remove(picture, ctx);
        // A second removal is expected to throw, with a message saying the object does not exist.
        final IllegalStateException error = assertThrows(IllegalStateException.class, () -> EnoviaApiUtilities.remove(picture, ctx));
        assertTrue(error.getMessage().contains("does not exist"));
    }
}
