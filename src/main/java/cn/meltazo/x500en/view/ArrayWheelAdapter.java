/*
 * Supplies wheel items from an array, returning null for an index outside it and the longest
 * toString() length for sizing.
 */
package cn.meltazo.x500en.view;

/**
 * Wheel items taken from an array, shown by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T items[];

	public ArrayWheelAdapter(T items[]) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	public int getMaximumLength() {
		// An empty array gives 0.
		int length = 0;
		for (int i = 0; i < items.length; i++) {
			length = Math.max(length, items[i].toString().length());
		}
		return length;
	}
}
