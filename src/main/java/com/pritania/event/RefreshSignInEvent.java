/*
 * Has no fields or methods; its type is the whole payload.
 */
package com.pritania.event;

public class RefreshSignInEvent {
}
