/*
 * Stand-in for the Baidu location SDK's options; the stand-in client has no options to apply.
 */
package com.baidu.location;

public final class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setAddrType(String addrType) {
	}
}
