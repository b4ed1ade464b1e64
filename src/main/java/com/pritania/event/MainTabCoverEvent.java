package com.pritania.event;

/**
 * Cover over the main tabs: 0 transparent, 1 dark translucent, anything else hidden.
 */
public class MainTabCoverEvent {
    private int coverState;

    /**
     * No range check: any int is stored and passed on unchanged.
     */
    public MainTabCoverEvent(int coverState) {
        this.coverState = coverState;
    }

    public int getCoverState() {
        return coverState;
    }
}
