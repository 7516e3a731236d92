/*
 * Holds one page of messages with its paging totals; the fields are public and set directly, with
 * no getters.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageModel implements Serializable {
    public int pageNum;
    public int pages;
    public int total;
    /**
     * Stored as sent, not derived from pageNum and pages.
     */
    public boolean hasNextPage;
    public List<MessageBean> list;

    public MessageModel() {
    }

    public static class MessageBean implements Serializable {
        public int id;
        public String title;
        public String content;
        public long createTime;
        public boolean hasRead;
    }
}
