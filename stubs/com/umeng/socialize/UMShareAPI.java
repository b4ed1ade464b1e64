<<<<<<< HEAD
// Stand-in for the Umeng share SDK, which no registry serves: the entry that takes the host
// activity's results. Nothing is signed in or shared here, so results are dropped.
=======
/*
 * Stand-in for the Umeng share SDK's entry point (SDK not served here). No platform screen is
 * started, so there is no activity result to handle.
 */
>>>>>>> h-stubs
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
<<<<<<< HEAD
=======

>>>>>>> h-stubs
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
