package com.rentevo.nexus2.cpi;

/**
 * Stand-in for the offerwall SDK's settings: the offerwall stand-in is always there.
 */
public class GiftData {
	public static boolean isOfferwallEnabled = true;
}
