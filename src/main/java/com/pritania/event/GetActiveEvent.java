/*
 * Has no fields, so subscribers act on this type alone.
 */
package com.pritania.event;

public class GetActiveEvent {
}
