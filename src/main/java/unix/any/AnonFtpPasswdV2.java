/*
 * Collects, for each account in the anonymous-FTP passwd file, the user name and flags for an
 * empty password, an active account, a password matching the name, and the hash algorithm.
 * executeV2 first checks the two parameters and then builds a header row. It finds the FTP home
 * directory from the "ftp:" entry of /etc/passwd and reads the configured file under that home. It
 * returns one data row per kept entry. Users whose home lies on a remote mount are skipped unless
 * SCAN_REMOTE is 1. Parameter errors and read failures return a single error message instead of
 * the table.
 */
package unix.any;

import any.common.InputFixableStreamReader;

import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;
import com.ibm.jacx.local.AbstractLocalCollector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import unix.utils.UnixFile;
import unix.utils.password.EncryptedPassword;
import unix.utils.password.EncryptionMgr;
import unix.utils.password.InvalidEncryptionException;

public class AnonFtpPasswdV2 extends AbstractLocalCollector {
	private static final int RELEASE = 4;
	private static final String[] TABLENAME = { "UNIX_ANONFTP_PASS_V2" };
	private static final String DESCRIPTION = "Collects the user and password fields present in the passwd file used by anonymous FTP.\n"
			+ "Default Parameters: ANONFTP_PASSWD_FILE : /etc/passwd\n";
	/**
	 * executeV2 reads these by position: index 0 is the file path relative to the FTP home, index
	 * 1 is the remote-scan switch.
	 */
	private static final String[] PARAMETERS = { "ANONFTP_PASSWD_FILE",
			"SCAN_REMOTE" };
	/**
	 * Set by executeV2 at each run, 0 unless the parameter is given. 0 makes users whose home
	 * directory lies on a remote mount get skipped; 1 keeps them.
	 */
	private static int SCAN_REMOTE = 0;
	private static final String[] COMPATIBLE_OS = { "AIX", "HP-UX", "Linux",
			"SunOS" };

	/**
	 * The column order here must match the F_ constants below, because rows are filled by index:
	 * USER_NAME is 0, and IS_PASSWD_EMPTY through IS_SUNMD5 are 1 to 8.
	 */
	private static final CollectorTable.Column[][] TABLE_DEFINITION = { {
			new CollectorTable.Column("USER_NAME",
					12, 32),
			new CollectorTable.Column("IS_PASSWD_EMPTY",
					5, 0),
			new CollectorTable.Column("IS_ACCOUNT_ACTIVE",
					5, 0),
			new CollectorTable.Column("IS_PASSWD_ENCRYPT_USERNAME",
					5, 0),
			new CollectorTable.Column("IS_MD5", 5, 0),
			new CollectorTable.Column("IS_BLOWFISH",
					5, 0),
			new CollectorTable.Column("IS_DES", 5, 0),
			new CollectorTable.Column("IS_FTP_USER",
					4, 0),
			new CollectorTable.Column("IS_SUNMD5",
					5, 0) } };

	private static final String DEFAULT_PASSWD_LOCATION = "/etc/passwd";
	/**
	 * The value is appended to the FTP home directory, not used as an absolute path. With home
	 * "/var/ftp" the default resolves to "/var/ftp//etc/passwd".
	 */
	private static final String DEFAULT_ANONFTP_PASSWD_LOCATION = "/etc/passwd";
	/**
	 * Flag columns hold these as Short objects. IS_FTP_USER is the exception and is written as an
	 * Integer.
	 */
	private static final short TRUE = 1, FALSE = 0;
	private final String COLLECTOR_NAME = getClass().getName();
	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";
	private static final String DASH_MSG = " - ";
	protected static final String MSG_START_EXEC = "starting execution";
	protected static final String MSG_END_EXEC = "ending execution";
	private final String COLLECTOR_MESSAGE_CATALOG = COLLECTOR_NAME
			+ "Messages";
	private final String EXECUTE_METHOD_NAME = "executeV2()";

	// The following constants represent column positions. To prevent bugs
	// and increase readability use these boundaries to read and write data.
	static final int F_BASE = 1;
	/**
	 * The offsets start at 1 because index 0 holds USER_NAME. For example, F_IS_FTP_USER = 1 + 6 =
	 * 7, which is the eighth column, IS_FTP_USER.
	 */
	static final int F_PASS_EMPTY = F_BASE + 0;
	static final int F_ACCOUNT_ACTIVE = F_BASE + 1;
	static final int F_PASS_SAME_AS_UNAME = F_BASE + 2;
	static final int F_IS_MD5 = F_BASE + 3;
	static final int F_IS_BLOWFISH = F_BASE + 4;
	static final int F_IS_DES = F_BASE + 5;
	static final int F_IS_FTP_USER = F_BASE + 6;
	static final int F_IS_SUNMD5 = F_BASE + 7;

	public String[] getCompatibleOS() {
		return COMPATIBLE_OS;
	}

	public int getReleaseNumber() {
		return RELEASE;
	}

	public String getDescription() {
		return DESCRIPTION;
	}

	/**
	 * A new Vector is built on each call, so callers may change it without affecting PARAMETERS.
	 */
	public Vector getParameters() {
		Vector params = new Vector();
		params.addAll(Arrays.asList(PARAMETERS));
		return params;
	}

	/**
	 * New table objects are built on each call. executeV2 uses them only to read the column names
	 * for the header row.
	 */
	public CollectorTable[] getTables() {
		CollectorTable[] tables = new CollectorTable[TABLENAME.length];
		for (int i = 0; i < TABLENAME.length; i++) {
			tables[i] = new CollectorTable(TABLENAME[i]);
			for (int j = 0; j < TABLE_DEFINITION[i].length; j++)
				tables[i].addColumn(TABLE_DEFINITION[i][j]);
		}
		return tables;
	}

	/**
	 * Adds one row after the header in which only IS_FTP_USER is set, to 0, and every other column
	 * is left null. This reports that no FTP data could be collected while still returning the
	 * table.
	 */
	private Message[] returnEmptyRow(Message[] stats) {
		Object[] record = new Object[TABLE_DEFINITION[0].length];
		record[F_IS_FTP_USER] = new Integer(0);
		stats[0].getDataVector().addElement(record);
		return stats;
	}

	public Message[] executeV2() {
		Vector userTokens = null;
		init();
		logCollectorEntryInformation();
		logMethodEntry(EXECUTE_METHOD_NAME);

		// Performing sanity check to ensure that the ANONFTP_PASSWD_FILE is
		// correctly supplied.
		Vector pass_param = getParameterValues(PARAMETERS[0]);
		// The scan runs from the end so that removing a null or blank value does not shift the
		// indices still to be visited.
		if (pass_param.size() > 0) {
			for (int i = pass_param.size() - 1; i >= 0; i--) {
				String param = (String) pass_param.get(i);
				if (param == null || param.trim().length() == 0)
					pass_param.remove(i);
			}
		}
		// If no non-blank value is left, the default path is used. Exactly one value is accepted
		// and trimmed, and two or more are an error.
		String anonftp_passwd_file = DEFAULT_ANONFTP_PASSWD_LOCATION;
		if (!pass_param.isEmpty()) {
			if (pass_param.size() != 1) {
				log.debug("HCVHC0010E" + COMMON_MESSAGE_CATALOG
						+ "Parameter {0} cannot have more than one value."
						+ Arrays.deepToString(new Object[] { PARAMETERS[0] }));
				logMethodExit(EXECUTE_METHOD_NAME);
				return new Message[] { errorMessage(
						"HCVHC0010E",
								COMMON_MESSAGE_CATALOG,
						"Parameter {0} cannot have more than one value.",
						new Object[] { PARAMETERS[0] }) };
			}
			anonftp_passwd_file = ((String) pass_param.firstElement()).trim();
		}

		// Ensuring that SCAN_REMOTE is correctly specified
		SCAN_REMOTE = 0;
		// Blank values are dropped the same way. With none left, SCAN_REMOTE stays 0.
		Vector params = getParameterValues(PARAMETERS[1]);

		int psize = params.size();
		for (int i = psize - 1; i >= 0; i--) {
			if (params.get(i) == null || ((String) params.get(i)).trim().length() == 0) {
				params.remove(i);
			}
		}
		psize = params.size();

		if (psize == 1) {
			try {
				SCAN_REMOTE = Integer.parseInt(((String) params.get(0)).trim());
			} catch (NumberFormatException nfe) {
				log.error("HCVHC0009E " + COMMON_MESSAGE_CATALOG
						+ " Incorrect values for parameter {0} were specified. "
						+ Arrays.deepToString(new Object[] { PARAMETERS[1] }));
				logMethodExit(EXECUTE_METHOD_NAME);
				return new Message[] { errorMessage("HCVHC0009E",
								COMMON_MESSAGE_CATALOG,
						"Incorrect values for parameter {0} were specified.",
						new Object[] { PARAMETERS[1] }) };
			}

			// Only 0 and 1 are valid. For example, "2" parses but is rejected here, and "yes" is
			// rejected by the catch above.
			if (SCAN_REMOTE != 0 && SCAN_REMOTE != 1) {
				log.error("HCVHC0009E " + COMMON_MESSAGE_CATALOG
						+ " Incorrect values for parameter {0} were specified. "
						+ Arrays.deepToString(new Object[] { PARAMETERS[1] }));
				logMethodExit(EXECUTE_METHOD_NAME);
				return new Message[] { errorMessage("HCVHC0009E",
								COMMON_MESSAGE_CATALOG,
						"Incorrect values for parameter {0} were specified.",
						new Object[] { PARAMETERS[1] }) };
			}
		} else if (psize > 1) {
			log.error("HCVHC0010E " + COMMON_MESSAGE_CATALOG
					+ " Parameter {0} cannot have more than one value. "
					+ Arrays.deepToString(new Object[] { PARAMETERS[1] }));
			logMethodExit(EXECUTE_METHOD_NAME);
			return new Message[] { errorMessage("HCVHC0010E",
							COMMON_MESSAGE_CATALOG,
					"Parameter {0} cannot have more than one value.",
					new Object[] { PARAMETERS[1] }) };
		}

		CollectorTable[] tables = getTables();
		Vector[] columns = new Vector[TABLENAME.length];
		Message[] stats = new Message[TABLENAME.length];

		// The first element of each data vector is the array of column names, so data rows follow
		// it.
		for (int i = 0; i < TABLENAME.length; ++i) {
			stats[i] = new Message(TABLENAME[i]);

			columns[i] = tables[i].getColumns();
			String[] headers = new String[columns[i].size()];

			for (int j = 0; j < columns[i].size(); ++j) {
				headers[j] = ((CollectorTable.Column) columns[i].elementAt(j))
						.getName();
			}
			stats[i].getDataVector().addElement(headers);
		}

		String line = null;
		File passwd = null;
		BufferedReader output = null;
		try {

			// Obtaining the FTP users home directory from the passwd file.
			String ftphome = getFTPHome();
			// With no ftp entry in /etc/passwd there is no base directory to resolve the file
			// against, so an empty row is returned rather than an error.
			if (ftphome == null) {
				log.debug("HCVUA0020E " + COLLECTOR_MESSAGE_CATALOG
						+ " The home directory entry for FTP could not be found in the /etc/passwd file.");
				logMessage(
								"HCVUA0020E",
								COLLECTOR_MESSAGE_CATALOG,
						"The home directory entry for FTP could not be found in the /etc/passwd file.");
				return returnEmptyRow(stats);
			}

			// Accessing the FTP users passwd file.
			passwd = new File(ftphome + File.separatorChar + anonftp_passwd_file);
			// A missing file is reported as a message plus an empty row, not as an error result.
			if (!passwd.exists()) {
				log.debug("HCVHC0003E" + COMMON_MESSAGE_CATALOG
						+ "File {0} does not exist. "
						+ Arrays.deepToString(new Object[] { passwd.getAbsolutePath() }));
				logMessage("HCVHC0003E", COMMON_MESSAGE_CATALOG,
						"File {0} does not exist.", new Object[] { passwd
								.getAbsolutePath() });
				return returnEmptyRow(stats);
			}

			// Determine the remote file system
			String[] remoteFS = null;
			// When SCAN_REMOTE is 1, remoteFS stays null and the remote-home check below is
			// skipped for every entry.
			if (SCAN_REMOTE == 0)
				remoteFS = UnixFile.getMountedRemoteFileSystems();

			// Serving each line in the passwd file.
			// Retrieving user name and password for collection.
			String user = null;
			String userpasswd = null;
			boolean remoteUser = false;

			output = new BufferedReader(new InputFixableStreamReader(
					new FileInputStream(passwd), '?'));

			// This stays true until a record is added, so a file holding only blank lines, "+"/"-"
			// lines, invalid lines or skipped remote users triggers the warning below.
			boolean isEmptyFile = true;
			while ((line = output.readLine()) != null) {
				line = line.trim();
				// Parsing the passwd file for the collection definition
				if (line.length() != 0) {
					// Lines beginning with "+" or "-" are passed over silently, without the
					// invalid-entry warning.
					if (!(line.startsWith("+") || line.startsWith("-"))) {
						// Empty fields are kept. For example, "anon::1:1" gives ["anon", "", "1",
						// "1"], so an empty password field becomes an empty string at index 1.
						userTokens = getAllTokens(line, ':');
						// skip this invalid entry.
						if (userTokens.size() < 2) {
							log.debug("HCVHC0028W " + COMMON_MESSAGE_CATALOG
									+ " An entry that is not valid was found in the file {0}. The unrecognized entry is: {1}.");
							logMessage(
											"HCVHC0028W",
											COMMON_MESSAGE_CATALOG,
											"An entry that is not valid was found in the file {0}. The unrecognized entry is: {1}.",
											new Object[] { passwd.getPath(),
													line });
							continue;
						}

						// Check if the user is a REMOTE V2 user.
						remoteUser = false; // false means this is local user.
						// Field 5 is the home directory. It is matched by prefix against each
						// trimmed mount path, and entries with fewer than six fields are always
						// treated as local.
						if (remoteFS != null && userTokens.size() >= 6) {
							String homeDirectory = (String) userTokens.get(5);
							for (int i = 0; i < remoteFS.length; i++) {
								if (homeDirectory.startsWith(remoteFS[i]
										.trim())) {
									remoteUser = true;
									break;
								}
							}

							// Incase user is remote V2 user, SCAN_REMOTE is
							// false
							if (remoteUser)
								continue;
						}

						// The earlier size check guarantees at least two tokens, so both get calls
						// are in range.
						user = (String) userTokens.get(0);
						userpasswd = (String) userTokens.get(1);
						// The record has one slot per column, nine in all. Any slot not set below
						// stays null.
						Object[] record = new Object[columns[0].size()];
						record[F_IS_FTP_USER] = new Integer(1); // true
						record[0] = user;
						// Classify the password
						if (userpasswd.length() == 0) { // empty password
							// An empty field means no password is required, so the account counts
							// as active and no algorithm applies.
							record[F_PASS_EMPTY] = new Short(TRUE);
							record[F_ACCOUNT_ACTIVE] = new Short(TRUE);
							record[F_PASS_SAME_AS_UNAME] = new Short(FALSE);
							record[F_IS_MD5] = new Short(FALSE);
							record[F_IS_BLOWFISH] = new Short(FALSE);
							record[F_IS_DES] = new Short(FALSE);
							record[F_IS_SUNMD5] = new Short(FALSE);
						} else {
							// The returned code picks the branch: 1 is active, 0 is inactive, and
							// -1, -2 or any other value leave the activity flag null.
							int isActive = EncryptionMgr
									.isAccountActive(userpasswd);
							switch (isActive) {
							case 0: // inactive account
								record[F_ACCOUNT_ACTIVE] = new Short(FALSE);
								record[F_PASS_EMPTY] = null;
								record[F_PASS_SAME_AS_UNAME] = null;
								record[F_IS_MD5] = null;
								record[F_IS_BLOWFISH] = null;
								record[F_IS_DES] = null;
								record[F_IS_SUNMD5] = null;
								break;
								
							// The activity and password flags are unknown here, but all four
							// algorithm flags are reported as 0.
							case -2:
								record[F_ACCOUNT_ACTIVE] = null;
								record[F_PASS_EMPTY] = null;
								record[F_PASS_SAME_AS_UNAME] = null;
								record[F_IS_MD5] = new Short(FALSE);
								record[F_IS_BLOWFISH] = new Short(FALSE);
								record[F_IS_DES] = new Short(FALSE);
								record[F_IS_SUNMD5] = new Short(FALSE);
								break;
								
							// Nothing can be determined, so every flag column is null, the same as
							// the default case.
							case -1:
								record[F_ACCOUNT_ACTIVE] = null;
								record[F_PASS_EMPTY] = null;
								record[F_PASS_SAME_AS_UNAME] = null;
								record[F_IS_MD5] = null;
								record[F_IS_BLOWFISH] = null;
								record[F_IS_DES] = null;
								record[F_IS_SUNMD5] = null;
								break;
								
							case 1: // active account
								record[F_ACCOUNT_ACTIVE] = new Short(TRUE);
								EncryptedPassword o_pass = EncryptionMgr
										.getEncryption(userpasswd);

								// password field is non-empty
								record[F_PASS_EMPTY] = new Short(FALSE);
								// flag passwords that match the user name
								record[F_PASS_SAME_AS_UNAME] = new Short(FALSE);

								// If the comparison throws InvalidEncryptionException, the empty
								// and same-as-name flags are unknown and left null.
								try {
									// The empty test comes first, so a password that is empty and
									// also matches the name is reported only as empty.
									if (o_pass == null || o_pass.equals("")) {
										record[F_PASS_EMPTY] = new Short(
												TRUE);
									} else if (o_pass.equals(user)) {
										record[F_PASS_SAME_AS_UNAME] = new Short(
												TRUE);

									}
								} catch (InvalidEncryptionException ie) {
									record[F_PASS_EMPTY] = null;
									record[F_PASS_SAME_AS_UNAME] = null;
								}
								
								// The flags are cleared before the switch so that at most one ends
								// up as 1.
								record[F_IS_MD5] = new Short(FALSE);
								record[F_IS_BLOWFISH] = new Short(FALSE);
								record[F_IS_DES] = new Short(FALSE);
								record[F_IS_SUNMD5] = new Short(FALSE);

								// Each ENCRYPT_TYPE sets exactly one algorithm flag. Any other type,
								// or no recognised encryption, leaves all four at 0.
								switch (o_pass == null ? EncryptedPassword.INVALID_ENCRYPT_TYPE
										: o_pass.getEncryptionType()) {
								case EncryptedPassword.ENCRYPT_TYPE_MD5:
									record[F_IS_MD5] = new Short(TRUE);
									break;
								case EncryptedPassword.ENCRYPT_TYPE_BLOWFISH:
									record[F_IS_BLOWFISH] = new Short(TRUE);
									break;
								case EncryptedPassword.ENCRYPT_TYPE_DES:
									record[F_IS_DES] = new Short(TRUE);
									break;
								case EncryptedPassword.ENCRYPT_TYPE_SUN_MD5:
									record[F_IS_SUNMD5] = new Short(TRUE);
									break;
								}
								
								break;
								
							// Unrecognized codes are treated like -1, with every flag column null.
							default:
								record[F_ACCOUNT_ACTIVE] = null;
								record[F_PASS_EMPTY] = null;
								record[F_PASS_SAME_AS_UNAME] = null;
								record[F_IS_MD5] = null;
								record[F_IS_BLOWFISH] = null;
								record[F_IS_DES] = null;
								record[F_IS_SUNMD5] = null;								
							}
						}

						// This is cleared only once a row is actually added, after all skip
						// conditions have passed.
						isEmptyFile = false;
						stats[0].getDataVector().addElement(record);
					}
				}
			}

			// The result still contains the header row, so the caller gets an empty table plus
			// this warning rather than an error.
			if (isEmptyFile) {
				log.debug("HCVHC0029W " + COMMON_MESSAGE_CATALOG
						+ "The file {0} exists but does not contain any valid data. "
						+ Arrays.deepToString(new Object[] { passwd.getName() }));
				logMessage("HCVHC0029W", COMMON_MESSAGE_CATALOG,
						"The file {0} exists but does not contain any valid data.",
						new Object[] { passwd.getName() });
			}

		}

		catch (FileNotFoundException e) {
			// The message uses passwd, which is set before the file is opened.
			log.error("HCVHC0001E" + COMMON_MESSAGE_CATALOG
					+ "An error occurred opening the file {0}. "
					+ Arrays.deepToString(new Object[] { passwd.getAbsolutePath() }));
			logMethodExit(EXECUTE_METHOD_NAME);
			return new Message[] { errorMessage("HCVHC0001E",
							COMMON_MESSAGE_CATALOG,
					"An error occurred opening the file {0}.",
					new Object[] { passwd.getAbsolutePath() }) };
		} catch (LocalizedException le) {
			// The error message is built from the exception itself.
			logDebug(stackTraceToString(le));
			return new Message[] { errorMessage(le) };
		} catch (IOException e) {
			logDebug(stackTraceToString(e));
			logError("HCVHC0002E " + COMMON_MESSAGE_CATALOG
					+ " An error occurred reading the file {0}."
					+ Arrays.deepToString(new Object[] { passwd.getAbsolutePath() }));
			return new Message[] { errorMessage("HCVHC0002E",
							COMMON_MESSAGE_CATALOG,
					"An error occurred reading the file {0}.",
					new Object[] { passwd.getAbsolutePath() }) };
		} catch (Exception e) {
			logDebug(stackTraceToString(e));
			logError("HCVHC0000E " + COMMON_MESSAGE_CATALOG
					+ " The {0} collector encountered an exception in the {1} method. The following exception was not handled: {2}."
					+ Arrays.deepToString(new Object[] { COLLECTOR_NAME,
							EXECUTE_METHOD_NAME, e.getClass().getName() }));
			return new Message[] { errorMessage("HCVHC0000E",
							COMMON_MESSAGE_CATALOG,
					"The {0} collector encountered an exception in the {1} method. The following exception was not handled: {2}.",
					new Object[] { COLLECTOR_NAME, EXECUTE_METHOD_NAME,
							e.getClass().getName() }) };
		} finally {
			// This block also runs for the empty-row returns inside the try, so the method exit is
			// logged on those paths too.
			logMethodExit(EXECUTE_METHOD_NAME);
			try {
				if (output != null)
					output.close();
			} catch (Exception ex) {
				// Ignore this exception
			}
		}
		// On success the table holds the header row followed by one row per kept entry.
		return stats;
	}

	// Gets the home directory for FTP from the passwd file.
	private String getFTPHome() {
		// The system passwd location is always read here, whatever ANONFTP_PASSWD_FILE is set to.
		logMethodEntry("getFTPHome(String passwd_file)");
		File passwd = new File(DEFAULT_PASSWD_LOCATION);
		if (!passwd.exists()) {
			logDebug("HCVHC0003E " + COMMON_MESSAGE_CATALOG
					+ " File {0} does not exist. "
					+ Arrays.deepToString(new Object[] { DEFAULT_PASSWD_LOCATION }));
			logMessage("HCVHC0003E", COMMON_MESSAGE_CATALOG,
					"File {0} does not exist.", new Object[] { DEFAULT_PASSWD_LOCATION });
			return null;
		}

		BufferedReader input = null;
		try {
			input = new BufferedReader(new InputFixableStreamReader(
					new FileInputStream(passwd), '?'));
			String line;

			int dir_end = -1;
			int dir_start = -1;
			while ((line = input.readLine()) != null) {
				// The first line starting with "ftp:" wins. For
				// "ftp:x:14:50:FTP:/var/ftp:/sbin/nologin", the text between the last two colons
				// is "/var/ftp".
				if (line.startsWith("ftp:")) {
					dir_end = line.lastIndexOf(":");
					dir_start = line.lastIndexOf(":", (dir_end - 1));
					return line.substring(dir_start + 1, dir_end);
				}
			}
		} catch (IOException e) {
			logError("HCVUA0021E" + COLLECTOR_MESSAGE_CATALOG
					+ " An error occurred obtaining the home directory for FTP from the /etc/passwd file.");
			logMessage("HCVUA0021E", COLLECTOR_MESSAGE_CATALOG,
					"An error occurred obtaining the home directory for FTP from the /etc/passwd file.");
			return null;
		} finally {
			logMethodExit("getFTPHome()");
			try {
				if (input != null)
					input.close();
			} catch (Exception ex) {
				// Ignore this exception
			}
		}

		// Reached when no ftp entry exists, which the caller treats as a missing home directory.
		return null;
	}

	// Takes a string and breaks it into substrings based on the
	// delimiter char given.
	private Vector getAllTokens(String text, char separator) {
		// Splits on every separator and keeps empty pieces, so n separators give n+1 tokens. For
		// example, "a::b" gives ["a", "", "b"], and a trailing separator adds a final empty token.
		logMethodEntry("getAllTokens");
		Vector tokens = new Vector();
		String token = null;

		int start = 0;
		int idx = 0;
		try {
			while ((idx = text.indexOf(separator, start)) >= 0) {
				token = text.substring(start, idx);
				tokens.add(token);
				start = idx + 1;
			}
			token = text.substring(start);
			tokens.add(token);
		} catch (IndexOutOfBoundsException obe) {
			logDebug(stackTraceToString(obe));
		}

		logMethodExit("getAllTokens");
		return tokens;
	}
}
