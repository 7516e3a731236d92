/*
 * Supplies the text a filter option shows, through getFilterStr.
 */
package com.zalleza.datamanager.model;

public interface BaseFilter {

    public String getFilterStr();
}
