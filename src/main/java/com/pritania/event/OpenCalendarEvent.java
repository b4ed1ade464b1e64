/*
 * Carries no data; a handler distinguishes it purely by its type.
 */
package com.pritania.event;

public class OpenCalendarEvent {
}
