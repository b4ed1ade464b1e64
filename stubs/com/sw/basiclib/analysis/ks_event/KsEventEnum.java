// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the Kuaishou attribution events.
package com.sw.basiclib.analysis.ks_event;

public enum KsEventEnum {
    RetainedNextDay, Retained2Day, Retained3Day, Retained4Day, Retained5Day, Retained6Day, Retained7Day,
    Retained14Day, Retained30Day, Retained24H, OPEN_APP, ACTIVE
}
