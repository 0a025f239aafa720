/*
 * Lists templates for editing, with a delete button and an edit label on each row, and removes
 * deleted rows from both the database and the shared lists. Flag 5 treats rows as child templates:
 * deletion uses delete_sms_child, the edit label sends the "child_sms_edit" extra, and tapping the
 * row does nothing. Any other flag treats rows as main templates: deletion uses deleteContact, the
 * edit label sends "msg_value", and tapping the row opens Main_Activity_edit. Flag 0 also hides
 * the edit label.
 */
package info.bratavel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CustomAdapter_edit extends BaseAdapter {
	private Context context;
	/**
	 * Checked only against 5 and 0; any other value behaves like the main-template mode with the
	 * edit label shown.
	 */
	int plus_visiblity;
	ArrayList<String> messages;
	ArrayList<String> messages_id;

	public CustomAdapter_edit(Context context, ArrayList<String> listMessages,
			ArrayList<String> ids, int plus_vsibility) {
		this.context = context;
		messages = listMessages;
		messages_id = ids;
		plus_visiblity = plus_vsibility;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflate the layout for each list row
		ViewHolder holder;
		View view = convertView;
		// Captured by the listeners, and reattached on each getView call so recycled rows act on
		// their current position.
		final int index = position;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			view = inflater.inflate(R.layout.main_adapter_values_edit, null);

			holder = new ViewHolder();

			holder.tvFrom = (TextView) view.findViewById(R.id.main_sms_txt_edit);
			holder.tvEdit = (TextView) view
					.findViewById(R.id.child_sms_edit);
			holder.dele_inb = (Button) view.findViewById(R.id.star_sms_edit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Deletion waits for a confirmation dialog, and only "Yes" changes data.
		holder.dele_inb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder
						.setMessage("Confirm delete of this Template!")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										// The two branches differ only in which DatabaseHandler
										// delete method receives the id.
										if (plus_visiblity == 5) {
											DatabaseHandler db = new DatabaseHandler(
													context);
											db.delete_sms_child(messages_id
													.get(index));
											// Resets the shared static Utill.main_tage to 0 after
											// a delete.
											Utill.main_tage = 0;
											// The id and the text at the same index are removed
											// together so getCount and the index pairing stay
											// aligned. These are the caller's own list objects, so
											// the caller sees the removal too. For example,
											// deleting position 1 of 3 moves the old position 2 to
											// position 1, and notifyDataSetChanged rebinds the
											// rows so their captured indexes are refreshed.
											messages_id.remove(index);
											messages.remove(index);
											notifyDataSetChanged();
											Toast.makeText(
													context,
													"Delete has been done successfully",
													500).show();
											// The handler is closed only after the delete call and
											// the list updates.
											db.close();
										} else {
											DatabaseHandler db = new DatabaseHandler(
													context);
											db.deleteContact(messages_id
													.get(index));
											Utill.main_tage = 0;
											messages_id.remove(index);
											messages.remove(index);
											notifyDataSetChanged();
											Toast.makeText(
													context,
													"Delete has been done successfully",
													500).show();
											db.close();
										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// "No" only dismisses the dialog.
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
		holder.tvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, New_template.class);
				// New_template receives the text under a key that depends on the mode, plus the id
				// in both cases.
				if (plus_visiblity == 5) {
					i.putExtra("child_sms_edit", messages.get(index));
				} else {
					i.putExtra("msg_value", messages.get(index));
				}
				i.putExtra("id", messages_id.get(index));
				context.startActivity(i);
			}

		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row tap has an effect only outside mode 5, where it opens Main_Activity_edit
				// with that template's text and id.
				if (plus_visiblity != 5) {
					Intent i = new Intent(context, Main_Activity_edit.class);
					i.putExtra("msg", messages.get(index));
					i.putExtra("id", messages_id.get(index));
					context.startActivity(i);
				}
			}

		});
		holder.tvFrom.setText(messages.get(position));
		// Mode 0 hides the edit label; because the flag never changes, recycled rows stay
		// consistent.
		if (plus_visiblity == 0) {
			holder.tvEdit.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		public TextView tvFrom, tvEdit;
		public Button dele_inb;
	}
}
