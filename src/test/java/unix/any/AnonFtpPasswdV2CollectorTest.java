package unix.any;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unix.utils.UnixFile;

/**
 * Runs the collectors as the host does: parameters handed in, then executeV2(). The collector
 * reads ANONFTP_PASSWD_FILE relative to the home of the ftp account in /etc/passwd.
 */
public class AnonFtpPasswdV2CollectorTest {
	private static final String HEADER = "[USER_NAME, IS_PASSWD_EMPTY, IS_ACCOUNT_ACTIVE, IS_PASSWD_ENCRYPT_USERNAME, "
			+ "IS_MD5, IS_BLOWFISH, IS_DES, IS_FTP_USER, IS_SUNMD5]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void classifiesEachEntryOfThePasswdFile() throws Exception {
		String passwd = writePasswd("empty::1:1::/home/empty:/bin/sh\n"
				+ "locked:*:2:1::/home/locked:/bin/sh\n"
				+ "shadowed:x:3:1::/home/shadowed:/bin/sh\n"
				+ "anonymous:$1$saltsalt$A0hcqnf5rHuQplITe5MU/.:4:1::/home/anonymous:/bin/sh\n"
				+ "guest:guVeRgi5kAY4k:5:1::/home/guest:/bin/sh\n"
				+ "nopass:abmF1QH4PEr.E:6:1::/home/nopass:/bin/sh\n"
				+ "bf:$2a$04$abcdefghijklmnopqrstuuFcLz6nv/2wA8eQ7FUSsMuKBoeTS4sD2:7:1::/home/bf:/bin/sh\n"
				+ "ftp:$md5$saltsalt$$Gj.uItUlxg99zI.6EOLS9/:8:1::/home/ftp:/bin/sh\n"
				+ "stray:x:9:1:caf\u00ff:/home/stray:/bin/sh\n"
				+ "+@netgroup::::::\n"
				+ "no colon here\n");
		Message[] messages = run(new AnonFtpPasswdV2(), new String[] { "ANONFTP_PASSWD_FILE", passwd });

		assertEquals(1, messages.length);
		assertEquals("UNIX_ANONFTP_PASS_V2", messages[0].getTable());
		assertEquals(Arrays.asList(new String[] { HEADER,
				"[empty, 1, 1, 0, 0, 0, 0, 1, 0]",
				"[locked, null, 0, null, null, null, null, 1, null]",
				"[shadowed, null, null, null, 0, 0, 0, 1, 0]",
				"[anonymous, 0, 1, 1, 1, 0, 0, 1, 0]",
				"[guest, 0, 1, 1, 0, 0, 1, 1, 0]",
				"[nopass, 1, 1, 0, 0, 0, 1, 1, 0]",
				"[bf, 0, 1, 0, 0, 1, 0, 1, 0]",
				"[ftp, 0, 1, 1, 0, 0, 0, 1, 1]",
				"[stray, null, null, null, 0, 0, 0, 1, 0]" }), rows(messages[0]));
	}

	@Test
	public void skipsUsersOnRemoteMountsUnlessScanRemoteIsOne() throws Exception {
		String[] remote = UnixFile.getMountedRemoteFileSystems();
		assumeTrue("no remote file system is mounted", remote.length > 0);
		String passwd = writePasswd("local::1:1::/home/local:/bin/sh\n"
				+ "remote::2:1::" + remote[0] + "/remote:/bin/sh\n");
		String local = "[local, 1, 1, 0, 0, 0, 0, 1, 0]";

		Message[] kept = run(new AnonFtpPasswdV2(), new String[] { "ANONFTP_PASSWD_FILE", passwd, "SCAN_REMOTE", " 1" });
		assertEquals(Arrays.asList(new String[] { HEADER, local, "[remote, 1, 1, 0, 0, 0, 0, 1, 0]" }), rows(kept[0]));
		// a later run without the parameter skips them again
		Message[] skipped = run(new AnonFtpPasswdV2(), new String[] { "ANONFTP_PASSWD_FILE", passwd });
		assertEquals(Arrays.asList(new String[] { HEADER, local }), rows(skipped[0]));
	}

	@Test
	public void refusesBadParameters() throws Exception {
		assertError("HCVHC0009E", new String[] { "SCAN_REMOTE", "2" });
		assertError("HCVHC0009E", new String[] { "SCAN_REMOTE", "yes" });
		assertError("HCVHC0010E", new String[] { "SCAN_REMOTE", "0", "SCAN_REMOTE", "1" });
		assertError("HCVHC0010E", new String[] { "ANONFTP_PASSWD_FILE", "a", "ANONFTP_PASSWD_FILE", "b" });
	}

	@Test
	public void reportsWhatCannotBeRead() throws Exception {
		Message[] missing = run(new AnonFtpPasswdV2(), new String[] { "ANONFTP_PASSWD_FILE",
				relativeToFtpHome(new File(folder.getRoot(), "none")) });
		assertEquals(Arrays.asList(new String[] { HEADER, "[null, null, null, null, null, null, null, 0, null]" }),
				rows(missing[0]));

		Message[] empty = run(new AnonFtpPasswdV2(), new String[] { "ANONFTP_PASSWD_FILE",
				writePasswd("+\n-user\nnot valid\n") });
		assertEquals(Arrays.asList(new String[] { HEADER }), rows(empty[0]));
	}

	@Test
	public void describesItselfToTheHost() {
		AnonFtpPasswdV2 collector = new AnonFtpPasswdV2();
		CollectorTable[] tables = collector.getTables();
		assertEquals(1, tables.length);
		assertEquals("UNIX_ANONFTP_PASS_V2", tables[0].getTableName());
		assertEquals(9, tables[0].getColumns().size());
		assertEquals(Arrays.asList(new String[] { "ANONFTP_PASSWD_FILE", "SCAN_REMOTE" }), collector.getParameters());
		assertEquals(Arrays.asList(new String[] { "AIX", "HP-UX", "Linux", "SunOS" }),
				Arrays.asList(collector.getCompatibleOS()));
		assertEquals(4, collector.getReleaseNumber());
	}

	@Test
	public void testVariantReportsUnderTestTableNames() throws Exception {
		String passwd = writePasswd("guest:guVeRgi5kAY4k:5:1::/home/guest:/bin/sh\n");
		Message[] stock = run(new AnonFtpPasswdV2(), new String[] { "ANONFTP_PASSWD_FILE", passwd });
		Message[] test = run(new AnonFtpPasswdV2test(), new String[] { "ANONFTP_PASSWD_FILE", passwd });
		assertEquals("UNIX_ANONFTP_PASS_T2", test[0].getTable());
		assertEquals("UNIX_ANONFTP_PASS_T2", new AnonFtpPasswdV2test().getTables()[0].getTableName());
		assertEquals(rows(stock[0]), rows(test[0]));

		Message[] error = run(new AnonFtpPasswdV2test(), new String[] { "SCAN_REMOTE", "2" });
		assertEquals("ERROR_LOG", error[0].getTable());
	}

	private void assertError(String messageId, String[] params) {
		Message[] messages = run(new AnonFtpPasswdV2(), params);
		assertEquals(1, messages.length);
		assertEquals("ERROR_LOG", messages[0].getTable());
		assertEquals(messageId, ((Object[]) messages[0].getDataVector().firstElement())[0]);
	}

	private static Message[] run(AnonFtpPasswdV2 collector, String[] params) {
		for (int i = 0; i < params.length; i += 2) {
			Vector values = collector.getParameterValues(params[i]);
			values.addElement(params[i + 1]);
			collector.setParameterValues(params[i], values);
		}
		return collector.executeV2();
	}

	private static Vector rows(Message message) {
		Vector rows = new Vector();
		for (int i = 0; i < message.getDataVector().size(); i++)
			rows.addElement(Arrays.toString((Object[]) message.getDataVector().get(i)));
		return rows;
	}

	/**
	 * Writes the text, one byte a character, and returns its path relative to ftp's home.
	 */
	private String writePasswd(String text) throws IOException {
		File file = folder.newFile();
		OutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.close();
		return relativeToFtpHome(file);
	}

	private static String relativeToFtpHome(File file) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader("/etc/passwd"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("ftp:"))
					return Paths.get(line.split(":")[5]).relativize(file.toPath()).toString();
			}
		} finally {
			in.close();
		}
		throw new IOException("no ftp account in /etc/passwd");
	}
}
