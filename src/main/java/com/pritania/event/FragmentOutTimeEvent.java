/*
 * An empty marker event; receiving the type alone is the signal.
 */
package com.pritania.event;

public class FragmentOutTimeEvent {
}
