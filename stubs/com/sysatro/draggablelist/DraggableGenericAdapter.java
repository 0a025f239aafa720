// Replacement for the draggable list library's adapter (com.sysatro.draggablelist): binds the
// provider's rows like a SimpleAdapter, with a row background and a drag handle icon.
package com.sysatro.draggablelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

public class DraggableGenericAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final MoveableDataProvider provider;
	private final int layoutRes;
	private final String[] from;
	private final int[] to;
	private final int backgroundRes;
	private final int handleRes;

	public DraggableGenericAdapter(Context context, MoveableDataProvider provider, int layoutRes,
			String[] from, int[] to, int backgroundRes, int handleRes) {
		this.inflater = LayoutInflater.from(context);
		this.provider = provider;
		this.layoutRes = layoutRes;
		this.from = from;
		this.to = to;
		this.backgroundRes = backgroundRes;
		this.handleRes = handleRes;
	}

	@Override
	public int getCount() {
		return provider.getCount();
	}

	@Override
	public Object getItem(int position) {
		return provider.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return provider.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(layoutRes, parent, false);
		}
		Map<String, ?> item = provider.getItem(position);
		for (int i = 0; i < to.length && i < from.length; i++) {
			View v = row.findViewById(to[i]);
			if (v instanceof TextView) {
				((TextView) v).setText(String.valueOf(item.get(from[i])));
			}
		}
		// A recycled row may still carry the hover look of a drag.
		row.setBackgroundResource(backgroundRes);
		row.setAlpha(1f);
		if (to.length > 0) {
			View first = row.findViewById(to[0]);
			if (first instanceof TextView) {
				((TextView) first).setCompoundDrawablesWithIntrinsicBounds(handleRes, 0, 0, 0);
			}
		}
		return row;
	}

	public void move(int from, int to) {
		provider.move(from, to);
		notifyDataSetChanged();
	}
}
