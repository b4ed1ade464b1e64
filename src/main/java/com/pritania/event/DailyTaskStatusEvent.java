/*
 * An empty marker with no fields; its type alone is the message.
 */
package com.pritania.event;

public class DailyTaskStatusEvent {
}
