package com.ur.polyscope.flightrecorder.attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects file attachments for inclusion into the core dump file. An attachment is a file
 * or a data set that can be streamed to disk or any other
 * {@link java.io.OutputStream}.
 */
public final class AttachmentCollector {
    /**
     * Kept in insertion order, so attachments appear in the order they were collected. Duplicates
     * are kept.
     */
    private final List<FlightRecorderAttachment> attachments = new ArrayList<FlightRecorderAttachment>();
    private final FlightRecorderAttachmentFactory attachmentFactory;


    /**
     * @param attachmentFactory factory for the attachments created by this collector.
     */
    public AttachmentCollector(FlightRecorderAttachmentFactory attachmentFactory) {
        // One factory supplies every configuration and attachment this collector builds.
        this.attachmentFactory = attachmentFactory;
    }


    /**
     *
     * Add files to the "attachments" section of the core dump file. Does nothing if the file
     * does not exist.
     *
     * @param file file to be streamed to disk
     * @param mimeType mimeType of the file
     */
    public void collect(File file, String mimeType) {
        // A missing file is skipped silently, so a probe can list optional log files without
        // checking first.
        if (file.exists()) {
            // A fresh configuration is fetched for each file, so settings from one call never leak
            // into the next.
            FileAttachmentConfiguration config = attachmentFactory.getFileAttachmentConfiguration();
            config.setFile(file).setMimeType(mimeType);
            collect(attachmentFactory.getTextFileAttachment(config));
        }
    }


    /**
     * Add a file attachment to the collection. Similar to
     * {@link #collect(File, String)} but the content of the attachment can be truncated.
     *
     * @param file        file to be streamed to disk
     * @param maxFileSize maximum size of the attached text
     * @param mimeType    mimeType of the file
     */
    public void collect(File file, int maxFileSize, String mimeType) {
        if (file.exists()) {
            FileAttachmentConfiguration config = attachmentFactory.getFileAttachmentConfiguration();
            // The limit applies to the attached text only; the file on disk is left as it is.
            config.setFile(file).setMimeType(mimeType).setMaxTextFileSize(maxFileSize);
            collect(attachmentFactory.getTextFileAttachment(config));
        }
    }


    /**
     * Add a file attachment to the collection. Similar to
     * {@link #collect(File, String)} but the attachment can be placed in a target
     * directory inside the core dump.
     *
     * @param file                file to be streamed to disk
     * @param targetDirectoryName name of the target directory for this attachment
     * @param mimeType            mimeType of the file
     */
    public void collect(File file, String targetDirectoryName, String mimeType) {
        if (file.exists()) {
            FileAttachmentConfiguration config = attachmentFactory.getFileAttachmentConfiguration();
            // Each file overload builds its attachment through the text-file factory method.
            config.setFile(file).setMimeType(mimeType).setTargetDirectoryPath(targetDirectoryName);
            collect(attachmentFactory.getTextFileAttachment(config));
        }
    }


    /**
     * Add a streamable {@code attachment} to the collection.
     *
     * @param attachment attachment to add
     */
    public void collect(FlightRecorderAttachment attachment) {
        // No null check is made here, so a null attachment is stored as given.
        attachments.add(attachment);
    }


    /**
     * Add a list of attachments to the collection.
     *
     * @param attachments attachments to add
     */
    public void collectAll(List<FlightRecorderAttachment> attachments) {
        // Adds in the given list's order, after anything already collected.
        this.attachments.addAll(attachments);
    }


    /**
     * @return a shallow copy of the list of streamable attachments
     */
    public List<FlightRecorderAttachment> asList() {
        // Callers may change the returned list without touching this collector, but the attachment
        // objects are shared.
        return new ArrayList<FlightRecorderAttachment>(attachments);
    }
}
