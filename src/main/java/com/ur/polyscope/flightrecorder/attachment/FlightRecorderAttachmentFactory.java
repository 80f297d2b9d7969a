package com.ur.polyscope.flightrecorder.attachment;

/**
 *
 * Factory for flight recorder attachments. Provides methods for retrieving file attachment
 * configurator and for creating attachments from it. Also, provides methods to create attachments
 * from shell commands output and data byte arrays.
 */
public interface FlightRecorderAttachmentFactory {
	/**
	 * @return a file attachment configurator
	 */
	FileAttachmentConfiguration getFileAttachmentConfiguration();

	/**
	 * Attachment for a text file configured by {@code config}.
	 * @param config this configuration should have the file set before using it.
	 *
	 * @see #getFileAttachmentConfiguration
	 * @return Streamable attachment
	 */
	FlightRecorderAttachment getTextFileAttachment(FileAttachmentConfiguration config);

	/**
	 *
	 * Streamable data array attachment.
	 *
	 * @param data       byte array to add to the report
	 * @param targetDirectoryPath name of the target directory for this attachment
	 * @param name       name of the attachment to be used when streamed to the flight recorder
	 * @param mimeType   mimeType of the attachment's content
	 *
	 * @return Streamable attachment
	 */
	FlightRecorderAttachment getByteArrayAttachment(byte[] data, String targetDirectoryPath, String name, String mimeType);

	/**
	 *
	 * Same as {@link #getByteArrayAttachment(byte[], String, String, String)}
	 * but without a custom target directory name.
	 *
	 * @param data     byte array (data source) for this attachment
	 * @param name     name of the attachment to be used when streamed to the flight recorder
	 * @param mimeType mimeType of the attachment's content
	 *
	 * @return Streamable attachment
	 */
	FlightRecorderAttachment getByteArrayAttachment(byte[] data, String name, String mimeType);

	/**
	 *
	 * Streamable byte stream returned by execution of a shell {@code command}.
	 * This method gives the callers the ability to specify the name of the target directory.
	 *
	 * @param command              shell command
	 * @param targetDirectoryPath name of the target directory for this attachment
	 * @param name                 the name to be associated with the output of execution of the {@code
	 *                             command}
	 * @param mimeType             mimetype of the attachment produced by this {@code command}
	 *
	 * @return Streamable attachment for the output of the {@code command}
	 */
	FlightRecorderAttachment getShellCommandAttachment(String command, String targetDirectoryPath, String name, String mimeType);

	/**
	 * Same as {@link #getShellCommandAttachment(String, String, String, String)}
	 * but without a custom target directory name.
	 *
	 * @param command  shell command
	 * @param name     name to associate with this attachment
	 * @param mimeType mime type of the attachment
	 *
	 * @return Streamable attachment
	 */
	FlightRecorderAttachment getShellCommandAttachment(String command, String name, String mimeType);
}
