/*
 * Data-free signal class; creating and delivering an instance is the message.
 */
package com.pritania.event;

public class RefreshFlowEvent {
}
