package com.pritania.entity;

import java.util.List;

/**
 * A page of welfare products (app/getNewIntegralActivities, app/getSkinNewIntegralActivities).
 */
public class WelfareProductBean {

    /**
     * Holds full Product objects, so items can go into Intent extras without copying.
     */
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }
}
