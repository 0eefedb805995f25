/*
 * Holds one mutable static counter, currentNum, starting at zero.
 */
package com.zalvidex.p2p;

public class PubConfig {
	
	public static int currentNum = 0;
}
