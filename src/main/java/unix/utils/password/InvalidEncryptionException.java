package unix.utils.password;

/**
 * Thrown when an encrypted password is not a valid value of its encryption type.
 */
public class InvalidEncryptionException extends Exception {
    public InvalidEncryptionException(String message) {
        super(message);
    }
}
