/*
 * A titled menu whose entries each pair a title with a js string; the list starts empty.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;

public class RwhMenuModel {

    public String title;
    public ArrayList<RMenu> list = new ArrayList<>();

    public static class RMenu {
        public String title;
        public String js;
    }
}
