/*
 * Fieldless marker object; its class alone carries meaning to handlers.
 */
package com.pritania.event;

public class NewUserWelfareEvent {
}
