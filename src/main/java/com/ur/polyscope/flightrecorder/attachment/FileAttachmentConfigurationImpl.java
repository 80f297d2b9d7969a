/*
 * Mutable settings for one text file attachment, filled through chained setters that each return
 * this object and read by the factory's getTextFileAttachment.
 */
package com.ur.polyscope.flightrecorder.attachment;

import java.io.File;

/**
 * Holds the settings of one file attachment. There is no cap on the attached text until
 * {@link #setMaxTextFileSize(int)} is called.
 */
public class FileAttachmentConfigurationImpl implements FileAttachmentConfiguration {
    private File file;
    /**
     * Null places the attachment at the top of the report's attachments; a value such as logs
     * gives logs/c.log.
     */
    private String targetDirectoryPath;
    /**
     * When left null, the factory names the attachment after the file itself.
     */
    private String targetFileName;
    /**
     * The byte cap TextFileAttachment applies; with a value of 4, a file holding 0123456789 is
     * attached as 0123.
     */
    private int maxTextFileSize = Integer.MAX_VALUE;
    private String mimeType;


    @Override
    public FileAttachmentConfiguration setFile(File attachmentFile) {
        this.file = attachmentFile;
        return this;
    }


    @Override
    public FileAttachmentConfiguration setTargetDirectoryPath(String targetDirectoryPath) {
        this.targetDirectoryPath = targetDirectoryPath;
        return this;
    }


    @Override
    public FileAttachmentConfiguration setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
        return this;
    }


    @Override
    public FileAttachmentConfiguration setMaxTextFileSize(int maxTextFileSize) {
        this.maxTextFileSize = maxTextFileSize;
        return this;
    }


    @Override
    public FileAttachmentConfiguration setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }


    @Override
    public File getFile() {
        return file;
    }


    @Override
    public String getTargetDirectoryPath() {
        return targetDirectoryPath;
    }


    @Override
    public String getTargetFileName() {
        return targetFileName;
    }


    @Override
    public int getMaxTextFileSize() {
        return maxTextFileSize;
    }


    @Override
    public String getMimeType() {
        return mimeType;
    }
}
