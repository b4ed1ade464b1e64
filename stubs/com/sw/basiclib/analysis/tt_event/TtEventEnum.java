// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the Toutiao attribution events.
package com.sw.basiclib.analysis.tt_event;

public enum TtEventEnum {
    RetainedNextDay, OpenApp
}
