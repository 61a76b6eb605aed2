package unix.utils.password;

/**
 * Tells which encryption a password field holds and whether it marks an active account.
 */
public class EncryptionMgr {
    /**
     * Returns the encrypted password for the field's form, or null when no supported encryption
     * takes it as valid.
     */
    public static EncryptedPassword getEncryption(String field) {
        EncryptedPassword[] candidates = { new MD5Password(field), new BlowfishPassword(field),
                new DESPassword(field), new SunMD5Password(field) };
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].isValidEncryption()) {
                return candidates[i];
            }
        }
        return null;
    }

    /**
     * Returns -1 for null, 0 for a locked or disabled account (the field begins with * or !),
     * 1 for a field of a supported encryption and -2 for anything else.
     */
    public static int isAccountActive(String field) {
        if (field == null) {
            return -1;
        }
        if (field.startsWith("*") || field.startsWith("!")) {
            return 0;
        }
        if (getEncryption(field) != null) {
            return 1;
        }
        return -2;
    }
}
