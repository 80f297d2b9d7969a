package com.ur.polyscope.flightrecorder;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;

import java.io.PrintStream;
import java.util.List;
import java.util.Set;

/**
 * 
 * Type for writing content to a {@link PrintStream} provided. Use to obtain any
 * state information that is useful for achieving post-mortem insight for an
 * incident that occurred in the system.
 */
public interface FlightRecorderProbe {
	/**
	 * Probe name that will be included in the report file.
	 * 
	 * @return probe name
	 */
	String getName();

	/**
	 * Write to the report.
	 * 
	 * @param out
	 *            drop the report to this stream.
	 */
	void write(PrintStream out);

	/**
	 * Get the list of file attachments that get added to the core dump file.
	 * 
	 * @return a list of attachments or an empty list if there is no file to be
	 *         attached to this probe.
	 */
	List<FlightRecorderAttachment> getFileAttachments();

	/**
	 * Start the probe.
	 */
	void start();

	/**
	 * Stop the probe.
	 */
	void stop();

	/**
	 * Get the list of report types for which this probe is applicable.
	 * 
	 * @return applicable report types
	 */
	Set<FlightRecorderTriggerType> getApplicableReportTypes();
}
