/*
 * Stand-in for an item of the Alipay SDK's confirm dialog; the stand-in SDK gives none.
 */
package unnamed;

public final class PayItem {
}
