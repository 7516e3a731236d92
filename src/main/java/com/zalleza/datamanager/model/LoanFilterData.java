/*
 * Quota and term filter option lists; each option reports its remark as its display text.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;
import java.util.List;

public class LoanFilterData implements Serializable {

    public List<FilterData> quota;
    public List<FilterData> term;


    public static class FilterData implements  BaseFilter{
        public String remark;
        public String value;
        public String key;

        @Override
        public String getFilterStr() {
            // Null when no remark was set.
            return remark;
        }
    }
}
