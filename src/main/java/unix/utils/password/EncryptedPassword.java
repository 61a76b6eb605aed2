package unix.utils.password;

import org.apache.log4j.Logger;

/**
 * Generic encrypted password.  This is the superclass.
 */
public abstract class EncryptedPassword {
    /**
     * Constant for MD5 encryption
     */
    public final static short ENCRYPT_TYPE_MD5 = 1;
    /**
     * Constant for blowfish encryption
     */
    public final static short ENCRYPT_TYPE_BLOWFISH = 2;
    /**
     * Constant for DES encryption
     */
    public final static short ENCRYPT_TYPE_DES = 3;
    /**
     * Constant for sun-md5 encryption
     */
    public final static short ENCRYPT_TYPE_SUN_MD5 = 4;
    /**
     * Constant for invalid encryption type
     */
    public final static short INVALID_ENCRYPT_TYPE = -1;

    /**
     * Encrypted password value
     */
    protected String m_EncryptedPassword = null;

    // includes [./0-9A-Za-z]
    public static final String DEFAULT_CRYPT_CHARSET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * The logger is per instance and named from the runtime class, so each subclass logs under its
     * own name rather than this one.
     */
    protected Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Test whether or not the given encrypted type is supported
     * 
     * @return true if valid type
     */
    public abstract boolean isValidEncryption();

    /**
     * Test whether or not the given password matches the encrypted value.
     * 
     * @param pwd
     *            password to match against
     * @return true if matched
     */
    public abstract boolean equals(String pwd) throws InvalidEncryptionException;

    /**
     * Returns the password string constructed by parsing the encrypted
     * password.
     * 
     * @return password string 
     */
    public abstract String getPasswordString();

    /**
     * Gets the encryption type
     * 
     * @return one of the ENCRYPT_TYPE constants
     */
    public abstract int getEncryptionType();

    /**
     * Sets the encrypted password
     * 
     * @param encPasswd
     *            hashed password
     */
    public void setEncryptedPassword(String encPasswd) {
        // The value is stored without validation; null is accepted and clears the hash.
        m_EncryptedPassword = encPasswd;
    }

    /**
     * Gets the encrypted password
     * 
     * @return hashed password that was set
     */
    public String getEncryptedPassword() {
        return m_EncryptedPassword;
    }

    /**
     * Checks whether or not the password string is valid thereof
     * @return true if valid
     */
    protected boolean isValidPasswordString() {
        String passwd = getPasswordString();

        if (passwd == null) {
             return false;
        }

        // verify that passwd is made only of charset characters
        String charset = getCryptCharset();
        // An empty password string passes this loop and counts as valid; only null is rejected.
        // Each character is checked against getCryptCharset(), so a subclass override changes what
        // is accepted.
        for (int i=0; i<passwd.length(); i++) {
            if (charset.indexOf(passwd.charAt(i)) == -1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Password encryption character set
     *
     * @return encryption character set
     */
    protected String getCryptCharset() {
       // Subclasses override this to use a different alphabet; the default holds 64 characters.
       return DEFAULT_CRYPT_CHARSET;
    }
}
