/*
 * Stand-in for the host framework's collector interface, which can't be had here. It holds only
 * what the collectors and the runner in stubs/ call.
 */
package com.ibm.jac;

import java.util.Vector;

public interface CollectorV2 {
	String[] getCompatibleOS();

	int getReleaseNumber();

	String getDescription();

	Vector getParameters();

	CollectorTable[] getTables();

	Message[] executeV2();

	/**
	 * A table that a collector fills: its name and its columns, in order.
	 */
	public static class CollectorTable {
		private final String tableName;
		private final Vector columns = new Vector();

		public CollectorTable(String tableName) {
			this.tableName = tableName;
		}

		public void addColumn(Column column) {
			columns.addElement(column);
		}

		public Vector getColumns() {
			return columns;
		}

		public String getTableName() {
			return tableName;
		}

		/**
		 * A column: its name, its java.sql.Types type and its length.
		 */
		public static class Column {
			private final String name;
			private final int type;
			private final int length;

			public Column(String name, int type, int length) {
				this.name = name;
				this.type = type;
				this.length = length;
			}

			public String getName() {
				return name;
			}
		}
	}
}
