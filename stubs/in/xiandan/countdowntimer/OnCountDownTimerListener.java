/*
 * Stand-in for the in.xiandan countdowntimer listener (library not served here); see
 * CountDownTimerSupport for when each method is called.
 */
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
