/*
 * Opens the file anew on every write and copies at most maxTextFileSize bytes from its start. A
 * file that changes or disappears after the attachment is made is therefore seen as it is at
 * report time.
 */
package com.ur.polyscope.flightrecorder.attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Attachment of a file's first bytes, read when the attachment is written.
 */
class TextFileAttachment extends NamedAttachment {
    private final File file;
    private final int maxTextFileSize;


    TextFileAttachment(File file, int maxTextFileSize, String name, String mimeType) {
        super(name, mimeType);
        this.file = file;
        this.maxTextFileSize = maxTextFileSize;
    }


    @Override
    public void write(OutputStream output) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            copy(input, output, maxTextFileSize);
        }
    }
}
