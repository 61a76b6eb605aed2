package unix.utils.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Hashes made with the system's crypt(3).
 */
public class EncryptionMgrTest {
	@Test
	public void tellsTheStateOfAPasswordField() {
		assertEquals(-1, EncryptionMgr.isAccountActive(null));
		assertEquals(0, EncryptionMgr.isAccountActive("*LK*"));
		assertEquals(0, EncryptionMgr.isAccountActive("!$1$saltsalt$A0hcqnf5rHuQplITe5MU/."));
		assertEquals(-2, EncryptionMgr.isAccountActive("x"));
		assertEquals(1, EncryptionMgr.isAccountActive("guVeRgi5kAY4k"));
	}

	@Test
	public void checksAWordAgainstEachType() throws Exception {
		assertMatches(EncryptedPassword.ENCRYPT_TYPE_MD5, "$1$saltsalt$A0hcqnf5rHuQplITe5MU/.", "anonymous");
		assertMatches(EncryptedPassword.ENCRYPT_TYPE_BLOWFISH,
				"$2b$04$0123456789abcdefABCDE.vyzck3IrXnbxrp79BXKtHVs3EgKNh82", "guest");
		assertMatches(EncryptedPassword.ENCRYPT_TYPE_DES, "guVeRgi5kAY4k", "guest");
	}

	@Test
	public void checksSunMD5Forms() throws Exception {
		assertMatches(EncryptedPassword.ENCRYPT_TYPE_SUN_MD5, "$md5$saltsalt$$Gj.uItUlxg99zI.6EOLS9/", "ftp");
		assertMatches(EncryptedPassword.ENCRYPT_TYPE_SUN_MD5, "$md5,rounds=100$saltsalt$$VI4UzwfSyJ9S9LnIHYAks/", "");
		assertMatches(EncryptedPassword.ENCRYPT_TYPE_SUN_MD5, "$md5$bare$OIjEYzlaaEw8EJD7DbdZw0", "ftp");
	}

	@Test
	public void refusesMalformedValues() {
		assertMalformed(new MD5Password("$1$saltsalt$A0hcqnf5rHuQplITe5MU/"));
		assertMalformed(new MD5Password("$1$saltsalt$A0hcqnf5rHuQplITe5MU/-"));
		assertMalformed(new BlowfishPassword("$2b$04$0123456789abcdefABCDE.vyzck3IrXnbxrp79BXKtHVs3EgKNh8"));
		assertMalformed(new BlowfishPassword("$2b$04$0123456789abcdefABCDE.vyzck3IrXnbxrp79BXKtHVs3EgKNh8-"));
		assertMalformed(new DESPassword("guVeRgi5kAY4"));
		assertMalformed(new DESPassword("guVeRgi5kAY4-"));
		assertMalformed(new SunMD5Password("$md5$saltsalt$$Gj.uItUlxg99zI.6EOLS9"));
		assertMalformed(new SunMD5Password("$md5$saltsalt$$Gj.uItUlxg99zI.6EOLS9-"));
	}

	private static void assertMatches(int type, String hash, String word) throws Exception {
		EncryptedPassword password = EncryptionMgr.getEncryption(hash);
		assertEquals(type, password.getEncryptionType());
		assertTrue(password.equals(word));
		assertFalse(password.equals(word + "x"));
	}

	private static void assertMalformed(EncryptedPassword password) {
		assertNull(EncryptionMgr.getEncryption(password.getEncryptedPassword()));
		try {
			password.equals("");
			fail("no InvalidEncryptionException for " + password.getEncryptedPassword());
		} catch (InvalidEncryptionException expected) {
		}
	}
}
