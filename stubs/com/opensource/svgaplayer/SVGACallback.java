/*
 * Stand-in for SVGAPlayer's playback callback (renderer not served here); SVGAImageView calls
 * onStep per nominal frame, onRepeat between loops and onFinished after the last loop.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
