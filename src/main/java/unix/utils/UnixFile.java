package unix.utils;

import com.ibm.jac.LocalizedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * File system helpers for UNIX collectors.
 */
public class UnixFile {
	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";

	/**
	 * Returns the mount points of the remote file systems mounted now, read from /proc/mounts where
	 * it exists, else from /etc/mnttab. An entry is remote when its device names a host
	 * (host:/path, as NFS and sshfs do) or a share (//host/share, as CIFS does).
	 */
	public static String[] getMountedRemoteFileSystems() throws LocalizedException {
		File mountTable = new File("/proc/mounts");
		if (!mountTable.exists())
			mountTable = new File("/etc/mnttab");

		Vector mountPoints = new Vector();
		BufferedReader input = null;
		try {
			input = new BufferedReader(new FileReader(mountTable));
			String line;
			while ((line = input.readLine()) != null) {
				// device, mount point, then the file system type and options
				StringTokenizer fields = new StringTokenizer(line);
				if (fields.countTokens() < 2)
					continue;
				String device = fields.nextToken();
				String mountPoint = fields.nextToken();
				if (device.indexOf(':') > 0 || device.startsWith("//"))
					mountPoints.addElement(mountPoint);
			}
		} catch (IOException e) {
			throw new LocalizedException("HCVHC0002E", COMMON_MESSAGE_CATALOG,
					"An error occurred reading the file {0}.",
					new Object[] { mountTable.getPath() });
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (IOException ex) {
				// Ignore this exception
			}
		}
		return (String[]) mountPoints.toArray(new String[mountPoints.size()]);
	}
}
