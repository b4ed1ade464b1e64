/*
 * Empty class with no state; receivers react to its type alone.
 */
package com.pritania.event;

public class LoginStatusEvent {
}
