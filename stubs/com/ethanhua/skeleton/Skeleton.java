/*
 * Stand-in for the ethanhua skeleton library, which no registry here serves. Skeleton.bind(view)
 * .load(layout).shimmer(b).show(): the inflated layout takes the view's place in its parent until
 * hide() puts the view back (see ViewSkeletonScreen).
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
