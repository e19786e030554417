package com.alrarix.flexide.multiplatform.qnx;

/**
 * Thrown when the BlackBerry Tablet OS SDK is not valid or its path cannot be kept.
 */
public class BlackBerryTabletSDKException extends Exception {

	private static final long serialVersionUID = 1L;

	public BlackBerryTabletSDKException(String message) {
		super(message);
	}
}
