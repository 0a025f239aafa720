/*
 * Shows a list of strings in a ListView, one text row per entry, inflating notification_inflater
 * and reusing recycled rows through a ViewHolder kept in the view tag. Rows carry no item object
 * or id: getItem always returns null and getItemId always returns 0.
 */
package info.bratavel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
	LayoutInflater li;
	Context con;
	ArrayList<String> noti_name_list;

	public NotificationAdapter(Context con,
			ArrayList<String> noti_name_list) {
		this.con = con;
		li = LayoutInflater.from(this.con);
		this.noti_name_list = noti_name_list;
	}

	@Override
	public int getCount() {
		return noti_name_list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled row already holds its ViewHolder in the tag, so only new rows are inflated
		// and looked up.
		if (v == null) {

			holder = new ViewHolder();

			v = li.inflate(R.layout.notification_inflater, null);

			holder.noti_name = (TextView) v
					.findViewById(R.id.noti_name);

			v.setTag(holder);

		} else {

			holder = (ViewHolder) v.getTag();

		}

		holder.noti_name.setText(noti_name_list.get(pos));

		return v;
	}

	public class ViewHolder {

		TextView noti_name;
	}

}
