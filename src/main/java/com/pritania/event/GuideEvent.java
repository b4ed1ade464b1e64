package com.pritania.event;

/**
 * Starts the main guide with the price of the first welfare item.
 */
public class GuideEvent {
    /**
     * An int price, set once in the constructor and never changed afterwards.
     */
    private int itemOneCoin;

    public GuideEvent(int itemOneCoin) {
        this.itemOneCoin = itemOneCoin;
    }

    public int getItemOneCoin() {
        return itemOneCoin;
    }
}
