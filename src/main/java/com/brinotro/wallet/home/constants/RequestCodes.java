/*
 * Holds two integer constants, 100 and 101, for use as request codes.
 */
package com.brinotro.wallet.home.constants;

public class RequestCodes {
    public static final int CODE_ONE = 100;
    public static final int CODE_TWO = 101;
}
