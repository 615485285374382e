/*
 * Stand-in for a ShareSDK platform: the one that OnekeyShare's stand-in shares to.
 */
package cn.sharesdk.framework;

public class Platform {
}
