/*
 * Holds a result string that is empty by default rather than null.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class HeadPortraitModel implements Serializable {

    public String result = "";

}
