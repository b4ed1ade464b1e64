/*
 * Empty payload class whose type alone identifies the notification it represents.
 */
package com.pritania.event;

public class WelfareStatusEvent {
}
