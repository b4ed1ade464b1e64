/*
 * An empty marker: it holds no fields, so subscribers react to its type alone.
 */
package com.pritania.event;

public class BallStatusEvent {
}
