/*
 * Drives FlightRecorderImpl with a real FlightRecorderReporterImpl on a temporary folder and
 * checks the stored zips. Each test builds its recorder through createRecorder, and the After
 * method stops it so the report thread ends. Reports are written on that background thread, so
 * tests wait on the report task before reading the directory or the zip.
 */
package com.ur.polyscope.flightrecorder;

import static org.junit.Assert.*;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachmentFactoryImpl;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlightRecorderImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FlightRecorderReporter reporter;
	private FlightRecorderImpl recorder;

	/** Probe, and consumer, that writes its name's text and attaches one byte array named by it. */
	private static class TestProbe implements FlightRecorderProbe, FlightRecorderConsumer {
		private final String name;
		private final FlightRecorderTriggerType type;
		/**
		 * These flags and the handed recorder are read directly by the first test to see what
		 * start and stop did.
		 */
		private boolean started;
		private boolean stopped;
		private FlightRecorder handed;

		TestProbe(String name, FlightRecorderTriggerType type) {
			this.name = name;
			this.type = type;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void write(PrintStream out) {
			out.println(name + " state");
		}

		@Override
		public List<FlightRecorderAttachment> getFileAttachments() {
			// A new attachment is built on every call; its bytes are the name plus " data", which
			// the report test reads back as applicable data.
			return Collections.singletonList(new FlightRecorderAttachmentFactoryImpl().getByteArrayAttachment(
					(name + " data").getBytes(StandardCharsets.UTF_8), name + ".bin", "application/octet-stream"));
		}

		@Override
		public void start() {
			started = true;
		}

		@Override
		public void stop() {
			stopped = true;
		}

		@Override
		public void setFlightRecorder(FlightRecorder flightRecorder, FlightRecorderReporter flightRecorderReporter) {
			handed = flightRecorder;
		}

		@Override
		public Set<FlightRecorderTriggerType> getApplicableReportTypes() {
			return EnumSet.of(type);
		}
	}

	/**
	 * Must run before a test uses recorder, since stopRecorder calls stop on it after every test.
	 */
	private void createRecorder(List<FlightRecorderProbe> probes, List<FlightRecorderConsumer> consumers) {
		reporter = new FlightRecorderReporterImpl(folder.getRoot());
		recorder = new FlightRecorderImpl(reporter, probes, consumers);
	}

	@After
	public void stopRecorder() {
		recorder.stop();
	}

	@Test
	public void startHandsRecorderToConsumersAndStartsProbesStopStopsThem() {
		TestProbe probe = new TestProbe("p", FlightRecorderTriggerType.SOFTWARE_FAILURE);
		createRecorder(Arrays.<FlightRecorderProbe>asList(probe), Arrays.<FlightRecorderConsumer>asList(probe));

		recorder.start();
		assertSame(recorder, probe.handed);
		assertTrue(probe.started);
		assertFalse(probe.stopped);
		// Stopping here and again in stopRecorder does no harm: both shut down the same executor,
		// and a second shutdown does nothing.
		recorder.stop();
		assertTrue(probe.stopped);
	}

	@Test
	public void reportsIncidentWithApplicableProbesOnly() throws Exception {
		// Only the SOFTWARE_FAILURE probe matches the reported trigger, so the other one must
		// leave no text and no attachment.
		createRecorder(Arrays.<FlightRecorderProbe>asList(
				new TestProbe("applicable", FlightRecorderTriggerType.SOFTWARE_FAILURE),
				new TestProbe("other", FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR)),
				Collections.<FlightRecorderConsumer>emptyList());
		IllegalStateException failure = new IllegalStateException("broken");

		ReportDescription description = recorder.reportIncident(failure, 7, FlightRecorderTriggerType.SOFTWARE_FAILURE);
		// The summary is built at once on the calling thread, before the report task runs: the
		// trigger, the component and the throwable's toString.
		assertEquals("SOFTWARE_FAILURE, component 7: java.lang.IllegalStateException: broken", description.getSummary());
		assertTrue(description.getReportId().endsWith(".zip"));
		description.getReportTask().get();

		assertTrue(reporter.getAvailableReports().contains(description.getReportId()));
		Map<String, String> entries = FlightRecorderReporterImplTest.entries(reporter.getReport(description.getReportId()));
		String text = entries.get("report.txt");
		assertTrue(text.startsWith(description.getReportId() + "\nSOFTWARE_FAILURE\n"));
		// The component line comes before the stack trace, which printStackTrace starts with the
		// throwable's toString and follows with tab-indented frames.
		assertTrue(text.contains("Component 7\njava.lang.IllegalStateException: broken\n\tat "));
		assertTrue(text.contains("\napplicable\napplicable state\n"));
		assertFalse(text.contains("other"));
		// The key order is the zip's order, since entries uses a LinkedHashMap: report.txt first,
		// then the attachments in probe order.
		assertEquals(Arrays.asList("report.txt", "attachments/applicable.bin"), Arrays.asList(entries.keySet().toArray()));
		assertEquals("applicable data", entries.get("attachments/applicable.bin"));
	}

	@Test
	public void givesIncidentsInARowTheirOwnReports() throws Exception {
		createRecorder(Collections.<FlightRecorderProbe>emptyList(),
				Collections.<FlightRecorderConsumer>emptyList());

		// The single-argument form passes no throwable and no component id, so the summary is only
		// the trigger's name.
		ReportDescription first = recorder.reportIncident(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT);
		ReportDescription second = recorder.reportIncident(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT);
		first.getReportTask().get();
		second.getReportTask().get();

		assertEquals("SYSTEM_CONFIGURATION_REPORT", first.getSummary());
		// The ids differ even when both incidents fall in the same millisecond, because the
		// counter in the id is incremented for each report.
		assertNotEquals(first.getReportId(), second.getReportId());
		assertTrue(reporter.getAvailableReports().containsAll(Arrays.asList(first.getReportId(), second.getReportId())));
	}
}
