/*
 * Checked exception subtype of SdkException with an optional message and no state of its own.
 */
package unnamed;

public final class PayParseException extends SdkException {
    
    public PayParseException() {
        // Empty
    }
    
    public PayParseException(String message) {
        super(message);
    }
}
