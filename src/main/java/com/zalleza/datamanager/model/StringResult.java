/*
 * Serializable holder for a single result string from a reply.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class StringResult implements Serializable {

    public String result;

}
