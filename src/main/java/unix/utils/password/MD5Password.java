package unix.utils.password;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.Md5Crypt;

/**
 * MD5 encrypted password: $1$ + salt of up to 8 characters + $ + 22 characters.
 */
public class MD5Password extends EncryptedPassword {
    private static final Pattern FORM = Pattern.compile("\\$1\\$[./0-9A-Za-z]{1,8}\\$(.{22})");

    public MD5Password(String encPasswd) {
        setEncryptedPassword(encPasswd);
    }

    public int getEncryptionType() {
        return ENCRYPT_TYPE_MD5;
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
            throw new InvalidEncryptionException("Not a valid MD5 encrypted password");
        }
        // the stored value serves as the salt: Md5Crypt reads $1$ and the salt from its start
        return m_EncryptedPassword.equals(Md5Crypt.md5Crypt(pwd.getBytes(StandardCharsets.UTF_8), m_EncryptedPassword));
    }
}
