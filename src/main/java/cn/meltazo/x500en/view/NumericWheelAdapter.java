/*
 * Supplies the integers from minValue to maxValue as wheel item strings, returning null for an
 * index outside that range.
 */
package cn.meltazo.x500en.view;

/**
 * Wheel items min, min + 1, ..., max (both ends included).
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	public int getMaximumLength() {
		// Both ends are measured because a negative minValue can have more characters, so -10 and
		// 5 give 3.
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
