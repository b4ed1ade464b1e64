/*
 * Stand-in for the in.xiandan countdowntimer no-op listener (library not served here): callers
 * override only the methods they need.
 */
package in.xiandan.countdowntimer;

public class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
