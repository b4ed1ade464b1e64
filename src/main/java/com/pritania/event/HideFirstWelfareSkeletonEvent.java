/*
 * An empty marker; the type alone carries the message to subscribers.
 */
package com.pritania.event;

public class HideFirstWelfareSkeletonEvent {
}
