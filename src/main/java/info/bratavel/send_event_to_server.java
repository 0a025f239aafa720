/*
 * Posts one event to a fixed HTTP endpoint as a URL-encoded form, on AsyncTask's background
 * thread. The constructor stores six string values. doInBackground turns them into form fields,
 * sends the request, records the status code and reads the body. onPostExecute then gets that code
 * as a decimal string on the UI thread.
 */
package info.bratavel;

import android.content.Context;
import android.os.AsyncTask;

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

class send_event_to_server extends AsyncTask<String, Void, String> {
	private Context context;
	String res, mfingerId, mprimaryColour, msecondaryColour, mprimaryText,msecondaryText, mmode;
	/**
	 * Starts at the int default of 0. It keeps that value if the request fails before a status
	 * line is read, so doInBackground then returns "0".
	 */
	int response_code;
	
	public send_event_to_server(Context context, String fingerId, String primaryColour, String secondaryColour, String primaryText, String secondaryText, String mode) {
		this.context = context;
		this.mfingerId = fingerId;
		this.mprimaryColour = primaryColour;
		this.msecondaryColour = secondaryColour;
		this.mprimaryText = primaryText;
		this.msecondaryText = secondaryText;
		this.mmode = mode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Any arguments passed to execute are ignored, and all form data comes from the fields set in
	 * the constructor.
	 */
	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// A null field value is still added as a pair, with its field name as the key.
			nameValuePairs.add(new BasicNameValuePair("fingerId", mfingerId));
			nameValuePairs.add(new BasicNameValuePair("primaryColour", mprimaryColour));
			nameValuePairs.add(new BasicNameValuePair("secondaryColour", msecondaryColour));
			nameValuePairs.add(new BasicNameValuePair("primaryText", mprimaryText));
			nameValuePairs.add(new BasicNameValuePair("secondaryText", msecondaryText));
			nameValuePairs.add(new BasicNameValuePair("mode", mmode));
			HttpPost httpPost = new HttpPost(
					"http://events.example/finger/api/v1/event/?");
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpClient.execute(httpPost);
			response_code = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();

			// Consume the response body; its content is not used
			EntityUtils.toString(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the client's connections are released whether the request
			// succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}

		// A 200 reply returns "200", while an IOException raised before any status was read
		// returns "0".
		return String.valueOf(response_code);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			result.equalsIgnoreCase("200");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
