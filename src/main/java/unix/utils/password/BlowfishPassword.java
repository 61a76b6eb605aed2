package unix.utils.password;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import at.favre.lib.crypto.bcrypt.BCrypt;

/**
 * Blowfish encrypted password: $2a$, $2b$ or $2y$ + two-digit cost + $ + 53 characters.
 */
public class BlowfishPassword extends EncryptedPassword {
    private static final Pattern FORM = Pattern.compile("\\$2[aby]\\$[0-9]{2}\\$(.{53})");

    public BlowfishPassword(String encPasswd) {
        setEncryptedPassword(encPasswd);
    }

    public int getEncryptionType() {
        return ENCRYPT_TYPE_BLOWFISH;
    }

    public String getPasswordString() {
        Matcher m = FORM.matcher(m_EncryptedPassword == null ? "" : m_EncryptedPassword);
        return m.matches() ? m.group(1) : null;
    }

    public boolean isValidEncryption() {
        return isValidPasswordString();
    }

    public boolean equals(String pwd) throws InvalidEncryptionException {
        if (!isValidEncryption()) {
            throw new InvalidEncryptionException("Not a valid Blowfish encrypted password");
        }
        return BCrypt.verifyer().verify(pwd.toCharArray(), m_EncryptedPassword.toCharArray()).verified;
    }
}
