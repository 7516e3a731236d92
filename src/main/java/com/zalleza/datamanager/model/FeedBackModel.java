/*
 * Holds a reply whose result is a list of strings.
 */
package com.zalleza.datamanager.model;

import java.util.List;

public class FeedBackModel {

    public List<String> result;

}
