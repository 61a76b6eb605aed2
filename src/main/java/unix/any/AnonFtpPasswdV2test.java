/*
 * Runs the anonymous-FTP collector unchanged but renames its tables to test names, both in the
 * table definitions and in the returned messages.
 */
package unix.any;

import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.Message;

public class AnonFtpPasswdV2test extends AnonFtpPasswdV2 {
	private String[] tableNames;
	
	
	/**
	 * The last "_V" becomes "_T". For example, "UNIX_ANONFTP_PASS_V2" becomes
	 * "UNIX_ANONFTP_PASS_T2". A name with no "_V" has its first character replaced by "$".
	 */
	private String modifyTableName(String tableName) {
		int idx = tableName.lastIndexOf("_V");
		if (idx==-1)
			return "$" + tableName.substring(1);
		StringBuffer sb = new StringBuffer();
		sb.append(tableName.substring(0, idx + 1));
		sb.append("T");
		sb.append(tableName.substring(idx + 2));
		return sb.toString();
	}
	
	
	/**
	 * The renamed names are computed once, in the same order as the parent's tables, so index i
	 * matches in getTables and executeV2.
	 */
	public AnonFtpPasswdV2test() {
		super();
		CollectorTable[] stockTables = super.getTables();
		this.tableNames = new String[stockTables.length];
		for (int i = 0; i < stockTables.length; i++)
			this.tableNames[i] = modifyTableName(stockTables[i].getTableName());
	}

	public CollectorTable[] getTables() {
		CollectorTable[] stockTables = super.getTables();
		CollectorTable[] newTables = new CollectorTable[stockTables.length];
		for (int i = 0; i < newTables.length; i++) {
			newTables[i] = new CollectorTable(tableNames[i]);
			for (int j = 0; j < stockTables[i].getColumns().size(); j++)
				newTables[i].addColumn((CollectorTable.Column) stockTables[i].getColumns()
						.get(j));
		}
		return newTables;
	}

	/**
	 * Each message is renamed by its position, except messages whose table is "ERROR_LOG".
	 */
	public Message[] executeV2() {
		Message[] stockMessages = super.executeV2();
		for (int i = 0; i < stockMessages.length; i++) {
			if (!stockMessages[i].getTable().equals("ERROR_LOG"))
				stockMessages[i].setTable(this.tableNames[i]);
		}
		return stockMessages;
	}

}
