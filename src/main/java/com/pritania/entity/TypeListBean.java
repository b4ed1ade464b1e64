package com.pritania.entity;

import java.util.List;

/**
 * The welfare tabs; IndexViewModel removes entries from the list.
 */
public class TypeListBean {

    /**
     * getList returns the live list, so IndexViewModel's removals change this bean.
     */
    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
