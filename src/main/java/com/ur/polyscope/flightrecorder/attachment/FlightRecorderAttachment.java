package com.ur.polyscope.flightrecorder.attachment;

import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * Flight recorder attachment: basic unit of a report content. Attachments are sources of
 * data that can be streamed into an {@link OutputStream}.
 */
public interface FlightRecorderAttachment {
    /**
     *
     * @param output stream to write the contents of this attachment.
     * @throws IOException if writing to the stream fails
     */
    void write(OutputStream output) throws IOException;


    /**
     *
     * @return the name associated with this attachment
     */
    String getName();


    /**
     *
     * @return mime type of the attachment
     */
    String getMimeType();
}
