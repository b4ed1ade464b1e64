package com.pritania.entity;

/**
 * High-price prize offered after thirty critical hits (app/getHighPriceProduct).
 */
public class HighPriceBean {

    /**
     * A full Product, so it can go into Intent extras like any other product.
     */
    private Product product;

    public Product getProduct() {
        return product;
    }
}
