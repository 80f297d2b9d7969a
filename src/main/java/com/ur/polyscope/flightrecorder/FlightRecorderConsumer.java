package com.ur.polyscope.flightrecorder;

/**
 * Parts of an application that wish to report their incidents to a flight
 * recorder would implement this interface.
 * 
 */
public interface FlightRecorderConsumer {
	/**
	 * Used to set the flight recorder and its reporter for this consumer.
	 * 
	 * @param flightRecorder
	 *            flight recorder that this consumer will use
	 * @param flightRecorderReporter
	 *            reporter that this consumer will use
	 */
	void setFlightRecorder(FlightRecorder flightRecorder, FlightRecorderReporter flightRecorderReporter);
}
