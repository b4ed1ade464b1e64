package com.pritania.core.user.entity;

import java.util.List;

/**
 * Accounts found for this device (app/getLostInfo).
 */
public class FindBackAccountBean {

    /**
     * One string per account found for this device.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
