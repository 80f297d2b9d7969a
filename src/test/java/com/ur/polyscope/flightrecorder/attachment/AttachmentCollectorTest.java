/*
 * Exercises AttachmentCollector together with the attachment kinds the factory builds, writing
 * each attachment into memory through the written helper and comparing its text. JUnit makes a new
 * test instance per test, so each test starts with an empty collector. Files come from a temporary
 * folder that is removed afterwards.
 */
package com.ur.polyscope.flightrecorder.attachment;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AttachmentCollectorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FlightRecorderAttachmentFactory factory = new FlightRecorderAttachmentFactoryImpl();
    private final AttachmentCollector collector = new AttachmentCollector(factory);


    /**
     * Decodes the bytes as UTF-8, the charset the file helper uses, so the comparison is on the
     * same text.
     */
    static String written(FlightRecorderAttachment attachment) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        attachment.write(output);
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }


    private File file(String name, String text) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }


    @Test
    public void collectsExistingFilesInOrderAndSkipsMissingOnes() throws IOException {
        collector.collect(file("b.log", "second"), "text/plain");
        // The test expects a file missing at collect time to add nothing, while the files around
        // it stay in call order with their own mime types.
        collector.collect(new File(folder.getRoot(), "missing.log"), "text/plain");
        collector.collect(file("a.log", "first"), "text/x-log");

        List<FlightRecorderAttachment> attachments = collector.asList();
        assertEquals(2, attachments.size());
        assertEquals("b.log", attachments.get(0).getName());
        assertEquals("text/plain", attachments.get(0).getMimeType());
        assertEquals("second", written(attachments.get(0)));
        assertEquals("a.log", attachments.get(1).getName());
        assertEquals("text/x-log", attachments.get(1).getMimeType());
        assertEquals("first", written(attachments.get(1)));
    }


    @Test
    public void truncatesToMaxFileSizeAndPlacesInTargetDirectory() throws IOException {
        File file = file("c.log", "0123456789");
        // A cap of 4 on ten bytes leaves 0123, and collecting the same file again with a directory
        // gives logs/c.log with the full text.
        collector.collect(file, 4, "text/plain");
        collector.collect(file, "logs", "text/plain");

        List<FlightRecorderAttachment> attachments = collector.asList();
        assertEquals("c.log", attachments.get(0).getName());
        assertEquals("0123", written(attachments.get(0)));
        assertEquals("logs/c.log", attachments.get(1).getName());
        assertEquals("0123456789", written(attachments.get(1)));
    }


    @Test
    public void keepsOrderAndDuplicatesAndHandsOutCopies() {
        FlightRecorderAttachment one = factory.getByteArrayAttachment(new byte[0], "one", "text/plain");
        FlightRecorderAttachment two = factory.getByteArrayAttachment(new byte[0], "two", "text/plain");
        collector.collect(one);
        // The expected order is one, two, one: duplicates are kept and collectAll appends in list
        // order.
        collector.collectAll(Arrays.asList(two, one));

        List<FlightRecorderAttachment> copy = collector.asList();
        assertEquals(Arrays.asList(one, two, one), copy);
        // Clearing the returned list must leave the collector's own list untouched.
        copy.clear();
        assertEquals(Arrays.asList(one, two, one), collector.asList());
    }


    @Test
    public void writesShellCommandOutputAndByteArrays() throws IOException {
        FlightRecorderAttachment command = factory.getShellCommandAttachment("echo out; echo err >&2", "echo.txt", "text/plain");
        FlightRecorderAttachment data = factory.getByteArrayAttachment("data".getBytes(StandardCharsets.UTF_8), "dumps", "d.bin", "application/octet-stream");

        assertEquals("echo.txt", command.getName());
        // Standard error is merged into the output, and the shell writes out before err, so the
        // two lines come in that order.
        assertEquals("out\nerr\n", written(command));
        assertEquals("dumps/d.bin", data.getName());
        assertEquals("data", written(data));
    }
}
