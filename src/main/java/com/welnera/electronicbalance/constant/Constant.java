/*
 * Holds one shared string key, inlined into callers at compile time, so they need recompiling
 * after a change.
 */
package com.welnera.electronicbalance.constant;

public class Constant {

	 public static final String FINISH_APP = "finish_app";
}
