package com.ur.polyscope.flightrecorder;

/**
 * Recognized trigger types for flight recorder reports.
 */

public enum FlightRecorderTriggerType {
	/**
	 * {@code SOFTWARE_FAILURE} corresponds to a failure in the software, such
	 * as an exception.
	 */
	SOFTWARE_FAILURE,

	/**
	 * {@code CONTROLLER_REPORTED_ERROR} corresponds to errors reported by the
	 * robot controller.
	 */
	CONTROLLER_REPORTED_ERROR,

	/**
	 * {@code SYSTEM_CONFIGURATION_REPORT} corresponds to a report request by
	 * the user.
	 */
	SYSTEM_CONFIGURATION_REPORT
}
