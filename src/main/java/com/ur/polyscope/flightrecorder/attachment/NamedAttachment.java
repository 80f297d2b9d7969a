package com.ur.polyscope.flightrecorder.attachment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Name and mime type shared by the attachments of {@link FlightRecorderAttachmentFactoryImpl}.
 */
abstract class NamedAttachment implements FlightRecorderAttachment {
    private final String name;
    private final String mimeType;


    NamedAttachment(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }


    @Override
    public String getName() {
        return name;
    }


    @Override
    public String getMimeType() {
        return mimeType;
    }


    /**
     * Copies at most {@code maxBytes} bytes of {@code input}, the first ones, to {@code output}.
     */
    static void copy(InputStream input, OutputStream output, long maxBytes) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Each read asks for min(8192, maxBytes), which fits an int. A cap of 4 on "0123456789"
        // copies "0123". A cap of 0 or less copies nothing. Neither stream is closed here.
        while (maxBytes > 0 && (read = input.read(buffer, 0, (int) Math.min(buffer.length, maxBytes))) != -1) {
            output.write(buffer, 0, read);
            maxBytes -= read;
        }
    }
}
