/*
 * Binds a list of template texts and a parallel list of ids to rows that each have a text, a child
 * button and a star button. The int flag sets the mode: 0 hides the child button, prefixes shared
 * text with Utill.extra_sms and finishes the host activity after a share choice; 3 hides both
 * buttons; other values show everything. Tapping a row opens a dialog that sends its text to one
 * of four messaging app packages, the SMS composer or the Favrate screen. The child button opens
 * Child_sms_new for that row's id, and the star opens Favrate with the raw row text.
 */
package info.bratavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Fixed for the adapter's lifetime, so rows hidden in one mode never need to be made visible
	 * again for recycled views.
	 */
	int plus_visiblity;
	/**
	 * Held by reference together with messages_id; index i in both lists must describe the same
	 * template.
	 */
	ArrayList<String> messages;
	ArrayList<String> messages_id;

	public CustomAdapter(Context context, ArrayList<String> listMessages,
			ArrayList<String> id, int flag) {
		this.context = context;
		messages = listMessages;
		messages_id = id;
		plus_visiblity = flag;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	/**
	 * Returns the position itself, not the message string.
	 */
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
		final int index = position;
		ViewHolder holder;
		View view = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// Inflated without a parent; the holder then caches the three child views so recycled
			// rows skip the lookups.
			view = inflater.inflate(R.layout.main_adapter_values, null);

			holder = new ViewHolder();

			holder.tvFrom = (TextView) view.findViewById(R.id.main_sms_txt);
			holder.child_sms = (TextView) view.findViewById(R.id.child_sms);
			holder.fav_star = (Button) view.findViewById(R.id.fav_star);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Listeners are reattached on every call, not only on inflation, so a recycled row acts on
		// its new position rather than the one it was first built for.
		holder.fav_star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, Favrate.class);
				i.putExtra("msg", messages.get(index));
				// In mode 0, this sets the shared static flag before starting Favrate; this class
				// never clears it.
				if (plus_visiblity == 0) {
					Utill.extra_sms_send_flag = true;
				}
				context.startActivity(i);
			}
		});

		holder.child_sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drills down one level, and the id passed here becomes the parent id whose
				// children that screen queries.
				Intent i = new Intent(context, Child_sms_new.class);
				i.putExtra("msg", messages.get(index));
				i.putExtra("id", messages_id.get(index));
				context.startActivity(i);
			}

		});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v1) {
				try {
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_layout);
					Button btn_whatsapp = (Button) dialog
							.findViewById(R.id.whatsapp);
					Button line_msg = (Button) dialog.findViewById(R.id.line_msg);
					Button wechat_msg = (Button) dialog
							.findViewById(R.id.wechat_msg);
					Button hike_msg = (Button) dialog.findViewById(R.id.hike_msg);
					TextView sms_txt = (TextView) dialog.findViewById(R.id.sms_txt);
					TextView dialog_title = (TextView) dialog
							.findViewById(R.id.dialog_title);
					dialog_title.setText("Send Via...");
					// For example, extra_sms "Hello. " and row text "See you" give "Hello. See
					// you" in mode 0, while other modes show "See you" alone.
					if (plus_visiblity == 0) {
						sms_txt.setText(Utill.extra_sms
								+ ((TextView) v1
										.findViewById(R.id.main_sms_txt))
										.getText().toString());
					} else {
						sms_txt.setText(((TextView) v1
								.findViewById(R.id.main_sms_txt)).getText()
								.toString());
					}
					// Each of the four share buttons uses the same pattern: an ACTION_SEND
					// plain-text intent limited to one package. If that app is absent,
					// ActivityNotFoundException becomes a toast, and the dialog is closed either
					// way.
					btn_whatsapp.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.setPackage("com.whatsapp");
							if (plus_visiblity == 0) {
								intent.putExtra(Intent.EXTRA_TEXT,
										Utill.extra_sms
												+ ((TextView) v1
														.findViewById(R.id.main_sms_txt))
														.getText().toString());
							} else {
								intent.putExtra(Intent.EXTRA_TEXT,
										((TextView) v1
												.findViewById(R.id.main_sms_txt))
												.getText().toString());
							}
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(context,
										"WhatsApp not installed in your phone",
										Toast.LENGTH_SHORT).show();
							}
							// Runs even when the start failed, so in mode 0 the host activity
							// finishes after a failed share as well.
							cancel_dialog_finish_child_activity(dialog);
						}
					});
					line_msg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.setPackage("jp.naver.line.android");
							if (plus_visiblity == 0) {
								intent.putExtra(Intent.EXTRA_TEXT,
										Utill.extra_sms
												+ ((TextView) v1
														.findViewById(R.id.main_sms_txt))
														.getText().toString());
							} else {
								intent.putExtra(Intent.EXTRA_TEXT,
										((TextView) v1
												.findViewById(R.id.main_sms_txt))
												.getText().toString());
							}
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(context,
										"LINE not installed in your phone",
										Toast.LENGTH_SHORT).show();
							}
							cancel_dialog_finish_child_activity(dialog);
						}
					});
					wechat_msg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.setPackage("com.tencent.mm");
							if (plus_visiblity == 0) {
								intent.putExtra(Intent.EXTRA_TEXT,
										Utill.extra_sms
												+ ((TextView) v1
														.findViewById(R.id.main_sms_txt))
														.getText().toString());
							} else {
								intent.putExtra(Intent.EXTRA_TEXT,
										((TextView) v1
												.findViewById(R.id.main_sms_txt))
												.getText().toString());
							}
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(context,
										"WeChat not installed in your phone",
										Toast.LENGTH_SHORT).show();
							}
							cancel_dialog_finish_child_activity(dialog);
						}
					});
					hike_msg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.setPackage("com.bsb.hike");
							if (plus_visiblity == 0) {
								intent.putExtra(Intent.EXTRA_TEXT,
										Utill.extra_sms
												+ ((TextView) v1
														.findViewById(R.id.main_sms_txt))
														.getText().toString());
							} else {
								intent.putExtra(Intent.EXTRA_TEXT,
										((TextView) v1
												.findViewById(R.id.main_sms_txt))
												.getText().toString());
							}
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(
										context,
										"Hike messenger not installed in your phone",
										Toast.LENGTH_SHORT).show();
							}
							cancel_dialog_finish_child_activity(dialog);
						}
					});

					// Sends the same mode-dependent text through sendSMS instead of a fixed
					// package.
					Button btn_sms = (Button) dialog.findViewById(R.id.sms);
					btn_sms.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (plus_visiblity == 0) {
								sendSMS(Utill.extra_sms
										+ ((TextView) v1
												.findViewById(R.id.main_sms_txt))
												.getText().toString());
							} else {
								sendSMS(((TextView) v1
										.findViewById(R.id.main_sms_txt))
										.getText().toString());
							}
							cancel_dialog_finish_child_activity(dialog);
						}

					});

					Button fav_bt = (Button) dialog.findViewById(R.id.fav_bt);
					fav_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(context, Favrate.class);
							if (plus_visiblity == 0) {
								// Adding the empty strings at both ends leaves the text unchanged,
								// so the result equals the mode 0 share text.
								i.putExtra("msg",
										"" + Utill.extra_sms
												+ ((TextView) v1
														.findViewById(R.id.main_sms_txt))
														.getText().toString()
												+ "");
							} else {
								i.putExtra("msg",
										((TextView) v1
												.findViewById(R.id.main_sms_txt))
												.getText().toString());
							}
							context.startActivity(i);
							// Favrate is started before the dialog closes, and in mode 0 the host
							// finishes behind it.
							cancel_dialog_finish_child_activity(dialog);
						}
					});
					// Shown only if all the view lookups above succeeded; any exception before
					// this point is printed and no dialog appears.
					dialog.show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
		// The mode checks run after binding, and mode 3 also hides the star that mode 0 leaves
		// visible.
		holder.tvFrom.setText(messages.get(position));
		if (plus_visiblity == 0) {
			holder.child_sms.setVisibility(View.GONE);
		}
		if (plus_visiblity == 3) {
			holder.child_sms.setVisibility(View.GONE);
			holder.fav_star.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		public TextView tvFrom, child_sms;
		public Button fav_star;
	}

	/**
	 * Opens the messaging composer with the text in the "sms_body" extra and toasts if no activity
	 * can handle the intent.
	 */
	public void sendSMS(String sms_text) {
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("smsto:"));
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("sms_body", sms_text);
		try {
			context.startActivity(smsIntent);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(context, "SMS faild, please try again later.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Mode 0 casts the context to Activity and finishes it before cancelling the dialog, so that
	 * mode needs an Activity context.
	 */
	public void cancel_dialog_finish_child_activity(Dialog dialog) {
		if (plus_visiblity == 0) {
			((Activity) context).finish();
		}
		dialog.cancel();
	}
}
