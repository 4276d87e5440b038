package api;

/**
 * Unchecked; thrown when a caller passes an invalid or missing argument.
 */
public class InvalidInputException extends RuntimeException {

    /**
     * Being unchecked, it need not be declared by throwing methods.
     */
    public InvalidInputException(String message) {
        super(message);
    }
}
