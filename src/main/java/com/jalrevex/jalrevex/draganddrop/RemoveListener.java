/*
 * Callback that receives the int identifying the item to remove.
 */
package com.jalrevex.jalrevex.draganddrop;

public interface RemoveListener {
	public void onRemove(int which);
}
