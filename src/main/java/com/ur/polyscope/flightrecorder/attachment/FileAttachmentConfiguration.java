/*
 * Describes one file attachment: its source file, target directory and name inside the core dump,
 * a text size cap and a MIME type. AttachmentCollector gets one from the factory, fills it, and
 * passes it back to getTextFileAttachment.
 */
package com.ur.polyscope.flightrecorder.attachment;

import java.io.File;

/**
 *
 * Config for file attachments. Setters return this configuration so calls can be chained.
 */
public interface FileAttachmentConfiguration {
    public FileAttachmentConfiguration setFile(File attachmentFile);


    public FileAttachmentConfiguration setTargetDirectoryPath(String targetDirectoryPath);


    public FileAttachmentConfiguration setTargetFileName(String targetFileName);


    /**
     * Of the AttachmentCollector overloads, only the truncating one sets this cap.
     */
    public FileAttachmentConfiguration setMaxTextFileSize(int maxTextFileSize);


    public FileAttachmentConfiguration setMimeType(String mimeType);


    public File getFile();


    public String getTargetDirectoryPath();


    public String getTargetFileName();


    public int getMaxTextFileSize();


    public String getMimeType();


}
