/*
 * Carries nothing; delivering an instance is itself the notification to receivers.
 */
package com.pritania.event;

public class SignInEvent {
}
