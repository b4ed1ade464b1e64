/*
 * Immutable message holding one boolean, fixed at construction, read through isRedPoint.
 */
package com.pritania.event;

public class RedPointEvent {
    private boolean redPoint;

    public RedPointEvent(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }
}
