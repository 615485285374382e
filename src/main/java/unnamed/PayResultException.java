/*
 * Checked exception subtype of SdkException with an optional message and no state of its own.
 */
package unnamed;

public final class PayResultException extends SdkException {
  
  public PayResultException() {
    // Empty
  }

  public PayResultException(String message) {
    super(message);
  }
}
