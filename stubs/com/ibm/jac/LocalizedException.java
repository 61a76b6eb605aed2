/*
 * Stand-in for the host framework's LocalizedException, which can't be had here: a message id
 * with its catalog and its default text, formatted with its arguments.
 */
package com.ibm.jac;

import java.text.MessageFormat;

public class LocalizedException extends Exception {
	private final String messageId;

	public LocalizedException(String messageId, String catalog, String defaultText, Object[] args) {
		super(MessageFormat.format(defaultText, args));
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}
}
