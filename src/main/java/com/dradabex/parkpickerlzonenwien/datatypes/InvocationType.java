/*
 * Enumerates two invocation kinds, CURRENT_APP and DEVELOPER.
 */
package com.dradabex.parkpickerlzonenwien.datatypes;

public enum InvocationType {
	CURRENT_APP, DEVELOPER;
}
