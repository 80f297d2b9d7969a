/*
 * Builds the three attachment kinds and gives each its name inside the report through pathOf. File
 * attachments are configured by a fresh FileAttachmentConfigurationImpl and read their file only
 * when written. The overloads without a directory pass null, which keeps the bare name.
 */
package com.ur.polyscope.flightrecorder.attachment;

/**
 * Makes text file, byte array and shell command attachments. An attachment given a target
 * directory path is named {@code targetDirectoryPath + "/" + name}, which places it in that
 * directory of the report.
 */
public class FlightRecorderAttachmentFactoryImpl implements FlightRecorderAttachmentFactory {
    @Override
    public FileAttachmentConfiguration getFileAttachmentConfiguration() {
        return new FileAttachmentConfigurationImpl();
    }


    @Override
    public FlightRecorderAttachment getTextFileAttachment(FileAttachmentConfiguration config) {
        // Without a target file name, the file's own name is used, so /tmp/a.log becomes a.log.
        String name = config.getTargetFileName() != null ? config.getTargetFileName() : config.getFile().getName();
        return new TextFileAttachment(config.getFile(), config.getMaxTextFileSize(),
                pathOf(config.getTargetDirectoryPath(), name), config.getMimeType());
    }


    @Override
    public FlightRecorderAttachment getByteArrayAttachment(byte[] data, String targetDirectoryPath, String name, String mimeType) {
        return new ByteArrayAttachment(data, pathOf(targetDirectoryPath, name), mimeType);
    }


    @Override
    public FlightRecorderAttachment getByteArrayAttachment(byte[] data, String name, String mimeType) {
        return getByteArrayAttachment(data, null, name, mimeType);
    }


    @Override
    public FlightRecorderAttachment getShellCommandAttachment(String command, String targetDirectoryPath, String name, String mimeType) {
        return new ShellCommandAttachment(command, pathOf(targetDirectoryPath, name), mimeType);
    }


    @Override
    public FlightRecorderAttachment getShellCommandAttachment(String command, String name, String mimeType) {
        return getShellCommandAttachment(command, null, name, mimeType);
    }


    /**
     * Joins with a single slash and nothing else: dumps and d.bin give dumps/d.bin, which the
     * reporter then stores as attachments/dumps/d.bin.
     */
    private static String pathOf(String targetDirectoryPath, String name) {
        return targetDirectoryPath == null ? name : targetDirectoryPath + "/" + name;
    }
}
