/*
 * Builds one report at a time in memory and stores it as a zip file in a fixed directory, then
 * lists and streams stored reports by name. Calls must run in the order open, then getWriter and
 * addAttachments, then close. Open resets the name, text buffer, writer and attachment list that
 * those calls share, so two reports cannot be built at once.
 */
package com.ur.polyscope.flightrecorder;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stores each report as a zip file, named by the report, in one directory: an entry
 * {@code report.txt} with the report's text, then each attachment under {@code attachments/}.
 */
public class FlightRecorderReporterImpl implements FlightRecorderReporter {
	private final File directory;
	private String reportName;
	private ByteArrayOutputStream text;
	private PrintStream writer;
	/**
	 * Null until the first open, so addAttachments must follow open.
	 */
	private List<FlightRecorderAttachment> attachments;

	/**
	 * @param directory
	 *            directory that holds the reports; it is made when it is missing
	 */
	public FlightRecorderReporterImpl(File directory) {
		this.directory = directory;
		directory.mkdirs();
	}

	@Override
	public PrintStream getWriter() {
		return writer;
	}

	@Override
	public void addAttachments(List<FlightRecorderAttachment> attachments) {
		this.attachments.addAll(attachments);
	}

	@Override
	public void open(String reportName, FlightRecorderTriggerType sourceReportType) {
		this.reportName = reportName;
		text = new ByteArrayOutputStream();
		writer = new PrintStream(text, true);
		attachments = new ArrayList<FlightRecorderAttachment>();
		// The first three lines of every report.txt are the report name, the trigger type and the
		// time, and tests match on the first two.
		writer.println(reportName);
		writer.println(sourceReportType);
		writer.println(new Date());
	}

	@Override
	public void close() {
		writer.close();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(directory, reportName)))) {
			zip.putNextEntry(new ZipEntry("report.txt"));
			text.writeTo(zip);
			for (FlightRecorderAttachment attachment : attachments) {
				zip.putNextEntry(new ZipEntry("attachments/" + attachment.getName()));
				// An IOException from an attachment's write, such as a file gone missing, stops
				// the remaining attachments and leaves close with an UncheckedIOException.
				attachment.write(zip);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public Collection<String> getAvailableReports() {
		List<String> names = Arrays.asList(directory.list());
		Collections.sort(names);
		return names;
	}

	@Override
	public InputStream getReport(String reportName) {
		try {
			return new FileInputStream(new File(directory, reportName));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}
}
