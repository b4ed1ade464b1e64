/*
 * Holds one page of customer-service messages read from a server reply; it exposes only getters.
 */
package com.pritania.core.customer.entity;

import java.util.List;

/**
 * Customer service messages.
 */
public class CustomerMessageBean {

    /**
     * Null when the reply has no list; CustomerServiceActivity treats that like an empty page.
     */
    private List<CustomerMessage> list;

    public List<CustomerMessage> getList() {
        return list;
    }

    /**
     * createDate as yyyy-MM-ddTHH:mm:ss.
     */
    public static class CustomerMessage {

        private int type;
        private int status;
        private String createDate;
        private String content;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
