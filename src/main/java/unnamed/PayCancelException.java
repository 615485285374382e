/*
 * Checked exception subtype of SdkException with an optional message and no state of its own.
 */
package unnamed;

public final class PayCancelException extends SdkException {
  
  public PayCancelException() {
    // Empty
  }

  public PayCancelException(String message) {
    super(message);
  }
}
