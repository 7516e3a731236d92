package com.brinotro.wallet;

/**
 * Ids of the data-binding variables and bindable properties (a normal build generates this
 * class); the binding classes' setVariable and notifyPropertyChanged use the same numbers.
 */
public class BR {
    /**
     * _all (0) is the id that stands for every property, as in notifyPropertyChanged(BR._all).
     */
    public static final int _all = 0;
    public static final int data = 1;
    public static final int findData = 2;
    public static final int info = 3;
    public static final int myAccount = 5;
    public static final int update = 6;
}
