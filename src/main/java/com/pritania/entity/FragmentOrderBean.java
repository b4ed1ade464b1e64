/*
 * Read-only holder for a money exchange order's account and its order number, kept as text.
 */
package com.pritania.entity;

/**
 * Money (fragment) exchange order (app/getFragmentOrder).
 */
public class FragmentOrderBean {

    private String account;
    private String num;

    public String getAccount() {
        return account;
    }

    public String getNum() {
        return num;
    }
}
