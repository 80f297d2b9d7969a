package com.ur.polyscope.flightrecorder;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.List;

/**
 * Type for producing flightRecorder reports.
 * 
 */
public interface FlightRecorderReporter {

	/**
	 * @return writer to be used for producing contents of the report
	 */
	public PrintStream getWriter();

	/**
	 * Allows adding additional attachments to the flight recorder report. An
	 * attachment is a file or the data that can be streamed. Note: if you only
	 * add data in this fashion, data will be tucked into the attachments
	 * section of the flight recorder report.
	 * 
	 * @param attachments
	 *            This a list to preserve the order in which attachments are
	 *            expected to be added
	 */
	public void addAttachments(List<FlightRecorderAttachment> attachments);

	/**
	 * Start a report with a given name and output a header.
	 * 
	 * @param reportName
	 *            name of the report to be generated
	 * @param sourceReportType
	 *            trigger type of the report
	 */
	public void open(String reportName, FlightRecorderTriggerType sourceReportType);

	/**
	 * Close the current report. A report cannot be written to after it has been
	 * closed.
	 */
	public void close();

	/**
	 * Get names of currently available reports. Use this method to retrieve a
	 * list of available core dump file names.
	 * 
	 * @return the set of reports available to be streamed
	 */
	public Collection<String> getAvailableReports();

	/**
	 * Retrieve the report with {@code reportName} name. Report must be listed in
	 * the collection provided by {@link #getAvailableReports()}. Use
	 * {@link #getAvailableReports()} to determine what names are legal while
	 * {@link #getReport(String)} is used to get an input stream for the
	 * named report.
	 * 
	 * @param reportName
	 *            report name
	 * @return {@link InputStream} of the requested report.
	 */
	public InputStream getReport(String reportName);
}
