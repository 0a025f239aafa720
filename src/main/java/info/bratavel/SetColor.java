/*
 * Adapts a list of colour strings to rows, inflating a row only when the list passes no view back
 * to reuse.
 */
package info.bratavel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the colour list: each shows the colour's code on that colour.
 */
public class SetColor extends BaseAdapter {
	Context con;
	ArrayList<String> colours;

	public SetColor(Context con, ArrayList<String> colours) {
		this.con = con;
		this.colours = colours;
	}

	@Override
	public int getCount() {
		return colours.size();
	}

	@Override
	public Object getItem(int position) {
		return colours.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(con).inflate(R.layout.color_row, null);
		}
		TextView color_name = (TextView) v.findViewById(R.id.color_name);
		color_name.setText(colours.get(pos));
		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on anything it
		// cannot parse, so every string in colours must be a valid colour.
		color_name.setBackgroundColor(Color.parseColor(colours.get(pos)));
		return v;
	}
}
