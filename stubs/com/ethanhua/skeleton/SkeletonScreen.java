/*
 * Stand-in for the ethanhua skeleton screen handle (library not served here).
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
