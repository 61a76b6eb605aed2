/*
 * Stand-in for the host framework's Message, which can't be had here: the rows a collector
 * returns for one table.
 */
package com.ibm.jac;

import java.util.Vector;

public class Message {
	private String table;
	private final Vector dataVector = new Vector();

	public Message(String table) {
		this.table = table;
	}

	public Vector getDataVector() {
		return dataVector;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}
}
