/*
 * Feeds an ExpandableListView from two parallel lists: group position i reads header i from
 * listDataHeader and its children from the "child_data" list of map i in listDataChild, so both
 * lists must be index-aligned and each map must hold that key. The constructor converts the
 * padding and reads both colour preferences once, so a colour changed afterwards shows only in a
 * new adapter. Row views are reused when the list hands one back, and each bind resets the text,
 * colour, left padding and the add button's tag.
 */
package info.bratavel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups are the templates, children the texts under "child_data" of the same index. Texts take
 * the colours picked in the colour theme settings; the group id is the group position.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	private ArrayList<HashMap<String, List<String>>> listDataChild;
	int padding;
	String primaryColour, secondaryColour;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			ArrayList<HashMap<String, List<String>>> listChildData, int padding) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
		// Converts dp to pixels once; the cast truncates, so 7 dp at density 1.5 gives 10 px, not
		// 10.5.
		this.padding = (int) (padding * context.getResources().getDisplayMetrics().density);
		primaryColour = context.getSharedPreferences(Utill.colour, Context.MODE_PRIVATE)
				.getString("color", "");
		secondaryColour = context.getSharedPreferences(Utill.colour_additional, Context.MODE_PRIVATE)
				.getString(Utill.colour_additional, "");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(groupPosition).get("child_data").get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are unique only within one group; hasStableIds returns false, so the list is not
		// told to rely on them across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
		}
		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
		txtListChild.setText((String) getChild(groupPosition, childPosition));
		txtListChild.setTextColor(parse(secondaryColour));
		// Only the left padding is replaced; the other three sides keep the values from the
		// layout.
		txtListChild.setPadding(padding, txtListChild.getPaddingTop(),
				txtListChild.getPaddingRight(), txtListChild.getPaddingBottom());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listDataChild.get(groupPosition).get("child_data").size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setText((String) getGroup(groupPosition));
		lblListHeader.setTextColor(parse(primaryColour));
		lblListHeader.setPadding(padding, lblListHeader.getPaddingTop(),
				lblListHeader.getPaddingRight(), lblListHeader.getPaddingBottom());
		// test_btn reads the group position from the add button's tag.
		Button btn_add = (Button) convertView.findViewById(R.id.btn_add);
		// Set on every bind, not only on inflation, because a reused group view still carries the
		// position it was last bound to.
		btn_add.setTag(Integer.valueOf(groupPosition));
		return convertView;
	}

	// An unset colour is white, as in Utill.share_msg.
	private int parse(String colour) {
		// Color.parseColor throws IllegalArgumentException for any string it cannot parse, so only
		// the empty string falls back to white.
		return Color.parseColor(colour.equalsIgnoreCase("") ? "#ffffff" : colour);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
