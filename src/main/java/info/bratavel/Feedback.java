/*
 * Collects free-text feedback and posts it, together with a stored fingerId, to a remote endpoint
 * as a form, then closes the screen. submit_feedback rejects empty or single-space input;
 * otherwise it runs status_from_server. That task shows a progress dialog, sends the POST on a
 * background thread and hands back the HTTP status code as text. The Utill application object's
 * scan runs from onResume to onPause, as in the drag screen.
 */
package info.bratavel;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Feedback extends Activity {
	String finger_id;
	EditText etFeedback;
	Utill global;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feedback_support);

		//initialising widgets
		etFeedback = (EditText) findViewById(R.id.etFeedback);
	}

	
    public void submit_feedback(View v) {
		// The text is checked against being empty or exactly one space; two spaces or other
		// whitespace still pass.
		if (etFeedback.getText().toString() != null
				&& !etFeedback.getText().toString().equalsIgnoreCase("")
				&& !etFeedback.getText().toString().equalsIgnoreCase(" ")) {
			new status_from_server(Feedback.this).execute("get");

		} else {
			Toast.makeText(Feedback.this,"Please input feedback ", 500).show();
		}
	}
	// ---post message to server and get response -----//
	class status_from_server extends AsyncTask<String, Void, String> {
		String res;
		/**
		 * Stays 0 when an exception is caught before a response arrives, so doInBackground then
		 * returns "0".
		 */
		int response_code;
		ProgressDialog dialog;
		private Context context;
		public status_from_server(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context);
			dialog.setMessage("please wait..");
			dialog.show();
			// Back can dismiss the dialog, but nothing here stops the running request.
			dialog.setCancelable(true);
		}

		@Override
		protected String doInBackground(String... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				SharedPreferences preference_fingerId = getSharedPreferences(
						"preference_fingerId", Context.MODE_PRIVATE);
				// When no fingerId was saved, finger_id keeps whatever value the field already had
				// (null on first use), and that value is sent.
				if (preference_fingerId.contains("fingerId")) {
					finger_id = preference_fingerId.getString("fingerId", "");
				}
				nameValuePairs.add(new BasicNameValuePair("fingerId", finger_id));
				nameValuePairs.add(new BasicNameValuePair("feedback", etFeedback.getText().toString()));

				HttpPost httpPost = new HttpPost(
						"http://api.example/finger/api/v1/feedback/?");
				// UrlEncodedFormEntity sends the two pairs as an application/x-www-form-urlencoded
				// body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				response_code = response.getStatusLine().getStatusCode();
				HttpEntity entity = response.getEntity();
				// The body is read fully and discarded; only the status code is used.
				EntityUtils.toString(entity);
				dialog.dismiss();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, releasing the client's connections before the
				// code is returned.
				httpClient.getConnectionManager().shutdown();
			}

			return String.valueOf(response_code);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// the request may have failed before the dialog was dismissed
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				// Only an exact 200 shows the thanks. Any other code, including 0 from a failed
				// request, closes the screen silently below.
				if (result.equalsIgnoreCase("200")) {
						Toast.makeText(Feedback.this, "Thank you for the feedback", 500).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	// --end post message--//
	@Override
	protected void onResume() {
		super.onResume();
		global = (Utill) getApplicationContext();
		global.initialize(Feedback.this);
		global.doScan();
		//Initializing the action bar
		try {
			// getActionBar is only called from Honeycomb on; any failure while styling the bar is
			// just logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar bar = getActionBar();
				bar.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#1B3F6B")));
				bar.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>" + "  "
								+ "Feedback" + " " + " </font>"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
	  // Stops the scan started in onResume before the activity is paused.
	  global.stopScan();
		super.onPause();
		
	}

}
