/*
 * Stateless marker type; handlers match on the class, not on contents.
 */
package com.pritania.event;

public class ResetFloatEvent {
}
