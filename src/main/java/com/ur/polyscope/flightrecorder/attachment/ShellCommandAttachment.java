package com.ur.polyscope.flightrecorder.attachment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Attachment of what a shell command prints, standard output and error together. The command
 * runs through {@code sh -c} each time the attachment is written.
 */
class ShellCommandAttachment extends NamedAttachment {
    private final String command;


    ShellCommandAttachment(String command, String name, String mimeType) {
        super(name, mimeType);
        this.command = command;
    }


    @Override
    public void write(OutputStream output) throws IOException {
        // Error output is merged into standard output, so both land in one entry: "echo out; echo
        // err >&2" gives "out\nerr\n".
        Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
        try (InputStream input = process.getInputStream()) {
            // No cap: reads until the process closes its output.
            copy(input, output, Long.MAX_VALUE);
        }
    }
}
