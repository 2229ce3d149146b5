package cn.meltazo.x500en.view;

/**
 * Notified when a wheel starts and when it stops scrolling.
 */
public interface OnWheelScrollListener {

    /** Callback method to be invoked when scrolling started. */
    void onScrollingStarted(WheelView wv);

    /** Callback method to be invoked when scrolling finished. */
    void onScrollingFinished(WheelView wv);
}
