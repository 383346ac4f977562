/*
 * Compares two strings while ignoring surrounding whitespace, and computes an MD5 digest of a byte
 * array as a lowercase hex string.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.util;

import org.apache.commons.codec.binary.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiffManager {

	/**
	 * Returns true only when the trimmed texts differ, so "a \n" and "a" count as equal; a null
	 * argument throws NullPointerException.
	 */
	public boolean diff(String first, String second) {
		return !first.trim().equals(second.trim());
	}
	
	public String generateHashCode(byte[] fileData) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(fileData);
		return Hex.encodeHexString(md.digest());
	}
}
