import com.ur.polyscope.flightrecorder.*;
import com.ur.polyscope.flightrecorder.attachment.*;

import java.io.File;
import java.io.PrintStream;
import java.util.*;
import java.util.zip.*;

/**
 * Example: a consumer's failure is reported to a flight recorder, whose report is then listed and
 * read back. Run after the build:
 * {@code java -cp target/classes example/FlightRecorderExample.java REPORT_DIR FILE...}
 */
public class FlightRecorderExample {
	/** Probe that writes a line of state and attaches what its collector collected. */
	static class ExampleProbe implements FlightRecorderProbe {
		private final AttachmentCollector collector;

		ExampleProbe(AttachmentCollector collector) {
			this.collector = collector;
		}

		@Override
		public String getName() {
			return "example probe";
		}

		@Override
		public void write(PrintStream out) {
			out.println("free memory: " + Runtime.getRuntime().freeMemory() + " bytes");
		}

		@Override
		public List<FlightRecorderAttachment> getFileAttachments() {
			return collector.asList();
		}

		@Override
		public void start() {
		}

		@Override
		public void stop() {
		}

		@Override
		public Set<FlightRecorderTriggerType> getApplicableReportTypes() {
			// Reports of any other trigger type leave this probe's name, output and attachments
			// out.
			return EnumSet.of(FlightRecorderTriggerType.SOFTWARE_FAILURE);
		}
	}

	/** Consumer whose work fails; it reports the failure through the recorder it was handed. */
	static class ExampleConsumer implements FlightRecorderConsumer {
		private FlightRecorder flightRecorder;

		@Override
		public void setFlightRecorder(FlightRecorder flightRecorder, FlightRecorderReporter flightRecorderReporter) {
			this.flightRecorder = flightRecorder;
		}

		ReportDescription work() {
			try {
				throw new IllegalStateException("example work failed");
			} catch (IllegalStateException e) {
				// 42 is the component id, so the summary reads "SOFTWARE_FAILURE, component 42:
				// java.lang.IllegalStateException: example work failed".
				return flightRecorder.reportIncident(e, 42, FlightRecorderTriggerType.SOFTWARE_FAILURE);
			}
		}
	}

	/** Arguments: the report directory, then the files to attach. */
	public static void main(String[] args) throws Exception {
		FlightRecorderAttachmentFactory factory = new FlightRecorderAttachmentFactoryImpl();
		AttachmentCollector collector = new AttachmentCollector(factory);
		// Starts at 1 because args[0] is the report directory; each later argument becomes a
		// text/plain attachment.
		for (int i = 1; i < args.length; i++) {
			collector.collect(new File(args[i]), "text/plain");
		}
		// Nothing runs here: the command runs through sh each time a report holding this
		// attachment is written. Its entry is attachments/commands/uname.txt.
		collector.collect(factory.getShellCommandAttachment("uname -a", "commands", "uname.txt", "text/plain"));
		FlightRecorderReporter reporter = new FlightRecorderReporterImpl(new File(args[0]));
		ExampleConsumer consumer = new ExampleConsumer();
		FlightRecorderImpl recorder = new FlightRecorderImpl(reporter,
				Collections.<FlightRecorderProbe>singletonList(new ExampleProbe(collector)),
				Collections.<FlightRecorderConsumer>singletonList(consumer));
		// Must come before work(). start() is what hands the recorder to the consumer; without it,
		// flightRecorder is null in work().
		recorder.start();

		ReportDescription description = consumer.work();
		// The report is written on the recorder's background thread. Waiting here makes sure the
		// zip file exists and is complete before it is listed and read.
		description.getReportTask().get();
		System.out.println(description.getSummary());
		System.out.println("report id: " + description.getReportId());
		System.out.println("available reports: " + reporter.getAvailableReports());
		System.out.println("entries:");
		try (ZipInputStream zip = new ZipInputStream(reporter.getReport(description.getReportId()))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				System.out.println("  " + entry.getName());
			}
		}
		// Shuts down the report thread. Executors' default threads are not daemons, so without
		// this the JVM stays up after main returns.
		recorder.stop();
	}
}
