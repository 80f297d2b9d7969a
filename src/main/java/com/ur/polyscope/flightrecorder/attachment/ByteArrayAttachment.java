/*
 * Writes the whole held array on every write; the array is kept as given, so later changes to it
 * appear in the output.
 */
package com.ur.polyscope.flightrecorder.attachment;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Attachment of a byte array.
 */
class ByteArrayAttachment extends NamedAttachment {
    private final byte[] data;


    ByteArrayAttachment(byte[] data, String name, String mimeType) {
        super(name, mimeType);
        this.data = data;
    }


    @Override
    public void write(OutputStream output) throws IOException {
        output.write(data);
    }
}
