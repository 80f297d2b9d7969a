/*
 * Checks FlightRecorderReporterImpl on its own: a report is opened, written, given two attachments
 * and closed, then listed and read back from a directory the constructor has to create. The
 * entries helper is also used by FlightRecorderImplTest to read report zips.
 */
package com.ur.polyscope.flightrecorder;

import static org.junit.Assert.*;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachmentFactory;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachmentFactoryImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlightRecorderReporterImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The entries of a report, by name in the zip's order, with their text. */
	static Map<String, String> entries(InputStream report) throws IOException {
		// A LinkedHashMap keeps the zip's entry order so tests can compare names as a list; a
		// repeated entry name would keep only the last content.
		Map<String, String> entries = new LinkedHashMap<String, String>();
		try (ZipInputStream zip = new ZipInputStream(report)) {
			byte[] buffer = new byte[4096];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				// zip.read returns -1 at the end of the current entry, not of the whole archive,
				// so each pass collects exactly one entry.
				for (int read; (read = zip.read(buffer)) != -1;) {
					content.write(buffer, 0, read);
				}
				entries.put(entry.getName(), new String(content.toByteArray(), StandardCharsets.UTF_8));
			}
		}
		return entries;
	}

	@Test
	public void storesReportWithAttachmentsAndStreamsItBack() throws IOException {
		File log = folder.newFile("a.log");
		Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
		FlightRecorderAttachmentFactory factory = new FlightRecorderAttachmentFactoryImpl();
		// The reports subfolder does not exist yet, so this also checks that the constructor makes
		// it.
		FlightRecorderReporter reporter = new FlightRecorderReporterImpl(new File(folder.getRoot(), "reports"));

		reporter.open("r1.zip", FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR);
		reporter.getWriter().println("state line");
		reporter.addAttachments(Arrays.<FlightRecorderAttachment>asList(
				factory.getByteArrayAttachment("data".getBytes(StandardCharsets.UTF_8), "dumps", "d.bin", "application/octet-stream"),
				factory.getTextFileAttachment(factory.getFileAttachmentConfiguration().setFile(log).setMimeType("text/plain"))));
		reporter.close();

		assertEquals(Arrays.asList("r1.zip"), reporter.getAvailableReports());
		Map<String, String> entries = entries(reporter.getReport("r1.zip"));
		// The byte array keeps its dumps directory, and the text file, given no target name or
		// directory, is named after the file.
		assertEquals(Arrays.asList("report.txt", "attachments/dumps/d.bin", "attachments/a.log"),
				Arrays.asList(entries.keySet().toArray()));
		assertTrue(entries.get("report.txt").startsWith("r1.zip\nCONTROLLER_REPORTED_ERROR\n"));
		// The line printed after open ends the text, because nothing else is written before close.
		assertTrue(entries.get("report.txt").endsWith("\nstate line\n"));
		assertEquals("data", entries.get("attachments/dumps/d.bin"));
		assertEquals("log line", entries.get("attachments/a.log"));
	}
}
