/*
 * Carries no data; the event's type alone is the message.
 */
package com.pritania.core.card_compose.event;

public class GuideCardComposeEvent {
}
