package com.jalrevex.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the detail pages' option menu (share, add favourite, text size): one text row per
 * entry, in the order the screen added them (its click handler switches on that position).
 */
public class AdapterMenu extends BaseAdapter {

	private final Context ctx;
	private final List<?> opciones;

	public AdapterMenu(Context ctx, List<?> opciones) {
		this.ctx = ctx;
		this.opciones = opciones;
	}

	@Override
	public int getCount() {
		return opciones.size();
	}

	@Override
	public Object getItem(int position) {
		return opciones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) v.findViewById(android.R.id.text1)).setText(String.valueOf(opciones.get(position)));
		return v;
	}
}
