/*
 * Callbacks for dragging a list row: its start, each pointer move, and its stop.
 */
package com.jalrevex.jalrevex.draganddrop;

import android.view.View;
import android.widget.ListView;

public interface DragListener {

	public void onDrag(int x, int y, ListView listView);
	public void onStartDrag(View itemView);
	public void onStopDrag(View itemView);
}
