/*
 * Holds two source code strings as static fields that are not final, so any code can reassign
 * them.
 */
package com.calrizo.ad.source;

public class AdSourceCodes {

	public static String primaryCode = "0001";

	public static String secondaryCode = "0002";
}
