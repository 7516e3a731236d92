/*
 * Serializable pay data with two strings that default to empty and an int payWay.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class SimplePay implements Serializable {

    public String prepayid = "";
    public String sesameAuth = "";
    public int payWay;
}
