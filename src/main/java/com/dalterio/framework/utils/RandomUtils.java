/*
 * Makes random tokens: the hex digits of a UUID, without its dashes.
 */
package com.dalterio.framework.utils;

import java.util.UUID;

public class RandomUtils {

	/** 32 random hex digits. */
	public static String randomString() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
