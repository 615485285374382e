/*
 * Checked base exception for the Pay exceptions, with message-only and message-plus-cause
 * constructors.
 */
package unnamed;

public class SdkException extends Exception {
  private int errorCode = -1;
  
  public SdkException() {
  }

  public SdkException(String detailMessage) {
    super(detailMessage);
  }

  public SdkException(String message, Throwable cause) {
    super(message);
    // initCause succeeds because super(message) leaves the cause unset.
    super.initCause(cause);
  }
}
