package cn.meltazo.x500en.view;

/**
 * Gets the wheel plus its previous and new item values.
 */
public interface OnWheelChangedListener {

    /** Callback method to be invoked when current item changed */
    void onChanged(WheelView wv, int oldValue, int newValue);
}
