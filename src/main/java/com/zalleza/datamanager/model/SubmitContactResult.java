/*
 * Serializable holder for a result string and a phone string.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class SubmitContactResult implements Serializable {

    public String result;
    public String phone;
}
