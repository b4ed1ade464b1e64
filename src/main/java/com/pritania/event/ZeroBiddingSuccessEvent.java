/*
 * No fields or behaviour; an instance only signals by its class.
 */
package com.pritania.event;

public class ZeroBiddingSuccessEvent {
}
