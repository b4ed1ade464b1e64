/*
 * Holds no data; posting this type alone is the whole signal.
 */
package com.pritania.event;

public class HideNewUserWelfareSkeletonEvent {
}
