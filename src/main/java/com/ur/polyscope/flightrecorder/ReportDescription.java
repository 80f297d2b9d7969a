package com.ur.polyscope.flightrecorder;

import java.util.Date;
import java.util.concurrent.Future;

/**
 * Type encapsulating a description of the reported incident that can be used to
 * later retrieve reported incident for streaming. Includes incident time,
 * summary, and incident id sufficient to retrieve the report generated during
 * the incident. The incident id can be used with
 * {@link FlightRecorderReporter#getReport(String)} in order to obtain a stream
 * containing the report for the incident.
 * 
 */
public interface ReportDescription {
	/**
	 * @return short summary report string
	 */
	String getSummary();

	/**
	 * @return report id
	 */
	String getReportId();

	/**
	 * @return time of when the report was generated
	 */
	Date getIncidentTime();

	/**
	 * @return flight recorder task. Can be used to cancel the report or check
	 *         on its status.
	 */
	Future getReportTask();
}
