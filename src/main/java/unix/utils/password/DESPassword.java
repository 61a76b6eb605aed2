package unix.utils.password;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * DES encrypted password: 2 characters of salt + 11 characters.
 */
public class DESPassword extends EncryptedPassword {
    private static final Pattern FORM = Pattern.compile("[./0-9A-Za-z]{2}(.{11})");

    public DESPassword(String encPasswd) {
        setEncryptedPassword(encPasswd);
    }

    public int getEncryptionType() {
        return ENCRYPT_TYPE_DES;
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
            throw new InvalidEncryptionException("Not a valid DES encrypted password");
        }
        return m_EncryptedPassword.equals(UnixCrypt.crypt(pwd, m_EncryptedPassword));
    }
}
