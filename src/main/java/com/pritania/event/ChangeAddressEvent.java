package com.pritania.event;

/**
 * The address picked on the address list; the order screens load it by id.
 */
public class ChangeAddressEvent {
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int id;

    public ChangeAddressEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
