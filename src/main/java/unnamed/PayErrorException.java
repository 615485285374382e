/*
 * Checked exception subtype of SdkException with an optional message and no state of its own.
 */
package unnamed;

public final class PayErrorException extends SdkException {

  public PayErrorException() {
    // Empty 
  }
  
  public PayErrorException(String message) {
    super(message);
  }
}
