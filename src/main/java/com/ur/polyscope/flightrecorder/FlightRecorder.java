package com.ur.polyscope.flightrecorder;

/**
 * Base interface for flight recorder.
 * 
 */
public interface FlightRecorder {
	/**
	 * Writes a record to the flight recorder.
	 * 
	 * @param throwable
	 *            exception to be logged in the record.
	 * @param componentId
	 *            captures the subsystem of the code from which this method is
	 *            called
	 * @param triggerType
	 *            report trigger type associated with this incident
	 * @return report summary
	 */
	ReportDescription reportIncident(Throwable throwable, int componentId, FlightRecorderTriggerType triggerType);

	/**
	 * Writes a record to the flight recorder.
	 * 
	 * @param componentId
	 *            captures the subsystem of the code from which this method is
	 *            called
	 * @param triggerType
	 *            report trigger type associated with this incident
	 * @return report summary
	 */
	ReportDescription reportIncident(int componentId, FlightRecorderTriggerType triggerType);

	/**
	 * Writes a record to the flight recorder.
	 * 
	 * @param triggerType
	 *            report trigger type associated with this incident
	 * @return report summary
	 */
	ReportDescription reportIncident(FlightRecorderTriggerType triggerType);
}
