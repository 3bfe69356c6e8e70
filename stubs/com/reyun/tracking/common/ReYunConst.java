/*
 * Stand-in for the ReYun tracking SDK constants (not served by any registry): only the debug
 * switch the project sets.
 */
package com.reyun.tracking.common;

public class ReYunConst {

    public static boolean DebugMode;
}
