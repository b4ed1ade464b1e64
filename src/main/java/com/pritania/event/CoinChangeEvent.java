/*
 * Holds no fields; subscribers act on receiving this type alone.
 */
package com.pritania.event;

public class CoinChangeEvent {
}
