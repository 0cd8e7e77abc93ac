/*
 * Callback told the source and target positions when a dragged item drops.
 */
package com.jalrevex.jalrevex.draganddrop;

public interface DropListener {
	public void onDrop(int from, int to);
}
