/*
 * Stand-in for the host framework's base class of local collectors, which can't be had here. It
 * logs through log4j, keeps the parameters that the host hands in, and makes ERROR_LOG messages.
 */
package com.ibm.jacx.local;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public abstract class AbstractLocalCollector implements CollectorV2 {
	protected Logger log = Logger.getLogger(getClass().getName());
	private final Hashtable parameters = new Hashtable();

	/**
	 * The host's set-up before a run; this stand-in has nothing to set up.
	 */
	public void init() {
	}

	/**
	 * Hands in the values of one parameter, as the host does before executeV2().
	 */
	public void setParameterValues(String name, Vector values) {
		parameters.put(name, values);
	}

	/**
	 * A copy of the values handed in for the parameter, empty when none were.
	 */
	public Vector getParameterValues(String name) {
		Vector values = (Vector) parameters.get(name);
		return values == null ? new Vector() : new Vector(values);
	}

	public void logCollectorEntryInformation() {
		log.debug(getClass().getName() + " release " + getReleaseNumber());
	}

	public void logMethodEntry(String method) {
		log.debug("entering " + method);
	}

	public void logMethodExit(String method) {
		log.debug("exiting " + method);
	}

	public void logDebug(String text) {
		log.debug(text);
	}

	public void logError(String text) {
		log.error(text);
	}

	public void logMessage(String messageId, String catalog, String defaultText) {
		logMessage(messageId, catalog, defaultText, null);
	}

	public void logMessage(String messageId, String catalog, String defaultText, Object[] args) {
		log.info(messageId + " " + MessageFormat.format(defaultText, args));
	}

	public Message errorMessage(String messageId, String catalog, String defaultText, Object[] args) {
		return errorMessage(new LocalizedException(messageId, catalog, defaultText, args));
	}

	/**
	 * An ERROR_LOG message with one row: the message id and its formatted text.
	 */
	public Message errorMessage(LocalizedException le) {
		Message message = new Message("ERROR_LOG");
		message.getDataVector().addElement(new Object[] { le.getMessageId(), le.getMessage() });
		return message;
	}

	public String stackTraceToString(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
