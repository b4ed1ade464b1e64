package com.pritania.server;

import java.time.LocalDate;

/** Puts a user of the backend stand-in part-way through the 7-day sign-in cycle. */
public final class SignState {

    private SignState() {
    }

    /** days signed in a row, the last one daysAgo days before today */
    public static void set(LiveBackend backend, String token, int days, int daysAgo) {
        synchronized (backend.server) {
            Accounts.User user = backend.server.accounts.byToken(token);
            // days counts consecutive days signed, so with daysAgo 1 the next sign is day days+1.
            user.signDays = days;
            // daysAgo 0 means already signed today; 2 or more leaves days missed.
            user.lastSign = LocalDate.now().minusDays(daysAgo);
        }
    }
}
