/*
 * Holds no data; subscribers react only to its type arriving.
 */
package com.pritania.event;

public class ExchangeEvent {
}
