package com.rentevo.circle.security;

import android.util.Base64;

/**
 * Stand-in for the platform SDK's Base64 helper; Android does the decoding.
 */
public class Base64Nexus2 {
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
