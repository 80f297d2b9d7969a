package com.ur.polyscope.flightrecorder;

import java.io.PrintStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes each incident's report through the reporter on one background thread, with the output and
 * attachments of each probe that applies to the incident's trigger type.
 */
public class FlightRecorderImpl implements FlightRecorder {
	/** Stands for the component id in the forms of reportIncident that are given none. */
	private static final int NO_COMPONENT_ID = Integer.MIN_VALUE;

	private final FlightRecorderReporter reporter;
	private final List<FlightRecorderProbe> probes;
	private final List<FlightRecorderConsumer> consumers;
	/**
	 * The reporter keeps the one open report in its fields, so reports must be written one after
	 * another. A single thread writes them in the order they were asked for.
	 */
	private final ExecutorService reportThread = Executors.newSingleThreadExecutor();
	/**
	 * Two incidents in the same millisecond still get distinct ids, e.g. report-<millis>-1.zip and
	 * report-<millis>-2.zip.
	 */
	private final AtomicLong reportCount = new AtomicLong();

	/**
	 * @param reporter
	 *            writes and stores the reports
	 * @param probes
	 *            probes of the reports
	 * @param consumers
	 *            handed this recorder on {@link #start()}
	 */
	public FlightRecorderImpl(FlightRecorderReporter reporter, List<FlightRecorderProbe> probes,
			List<FlightRecorderConsumer> consumers) {
		this.reporter = reporter;
		this.probes = probes;
		this.consumers = consumers;
	}

	/**
	 * Hands this recorder and its reporter to each consumer and starts each probe.
	 */
	public void start() {
		// Every consumer has the recorder before any probe is started.
		for (FlightRecorderConsumer consumer : consumers) {
			consumer.setFlightRecorder(this, reporter);
		}
		for (FlightRecorderProbe probe : probes) {
			probe.start();
		}
	}

	/**
	 * Stops each probe. The reports already asked for are finished before the report thread ends.
	 */
	public void stop() {
		for (FlightRecorderProbe probe : probes) {
			probe.stop();
		}
		// Tasks already queued still run. A reportIncident after this is refused by the executor
		// with a RejectedExecutionException.
		reportThread.shutdown();
	}

	@Override
	public ReportDescription reportIncident(final Throwable throwable, final int componentId,
			final FlightRecorderTriggerType triggerType) {
		Date incidentTime = new Date();
		// The id is also the zip file's name in the reporter's directory.
		final String reportId = "report-" + incidentTime.getTime() + "-" + reportCount.incrementAndGet() + ".zip";
		StringBuilder summary = new StringBuilder(triggerType.toString());
		// A real component id of Integer.MIN_VALUE cannot be told apart from "none" and is left
		// out of both summary and report.
		if (componentId != NO_COMPONENT_ID) {
			summary.append(", component ").append(componentId);
		}
		if (throwable != null) {
			summary.append(": ").append(throwable);
		}
		// Returns at once. Callers wait on the returned task to know the file is written. An
		// exception thrown inside run() comes back from the task's get() as an ExecutionException.
		Future<?> task = reportThread.submit(new Runnable() {
			@Override
			public void run() {
				reporter.open(reportId, triggerType);
				PrintStream writer = reporter.getWriter();
				if (componentId != NO_COMPONENT_ID) {
					writer.println("Component " + componentId);
				}
				if (throwable != null) {
					throwable.printStackTrace(writer);
				}
				for (FlightRecorderProbe probe : probes) {
					// A probe whose applicable types lack this trigger adds nothing: no name line,
					// no output, no attachments.
					if (probe.getApplicableReportTypes().contains(triggerType)) {
						writer.println(probe.getName());
						probe.write(writer);
						reporter.addAttachments(probe.getFileAttachments());
					}
				}
				// Nothing is on disk until close writes the whole zip.
				reporter.close();
			}
		});
		return new ReportDescriptionImpl(summary.toString(), reportId, incidentTime, task);
	}

	@Override
	public ReportDescription reportIncident(int componentId, FlightRecorderTriggerType triggerType) {
		return reportIncident(null, componentId, triggerType);
	}

	@Override
	public ReportDescription reportIncident(FlightRecorderTriggerType triggerType) {
		return reportIncident(NO_COMPONENT_ID, triggerType);
	}
}
