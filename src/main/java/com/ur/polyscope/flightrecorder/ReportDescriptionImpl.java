package com.ur.polyscope.flightrecorder;

import java.util.Date;
import java.util.concurrent.Future;

/**
 * Description of a reported incident, as returned by {@link FlightRecorderImpl}.
 */
public class ReportDescriptionImpl implements ReportDescription {
	private final String summary;
	private final String reportId;
	private final Date incidentTime;
	/**
	 * Done once the report file is written; get() rethrows a failure in writing as an
	 * ExecutionException.
	 */
	private final Future<?> reportTask;

	/**
	 * Holds the summary, id (the report's file name), time and writing task of an incident's report.
	 */
	public ReportDescriptionImpl(String summary, String reportId, Date incidentTime, Future<?> reportTask) {
		this.summary = summary;
		this.reportId = reportId;
		this.incidentTime = incidentTime;
		this.reportTask = reportTask;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public String getReportId() {
		return reportId;
	}

	@Override
	public Date getIncidentTime() {
		// Time the incident was reported, taken before the report was written. The report text
		// carries its own time from when the reporter opened it.
		return incidentTime;
	}

	@Override
	public Future<?> getReportTask() {
		return reportTask;
	}
}
