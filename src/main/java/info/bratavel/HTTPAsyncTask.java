/*
 * Runs one HTTP request off the main thread through JSONParser.makeHttpRequest, using the URL,
 * method and name-value pairs given to the constructor, then hands the resulting Bundle to the
 * completion listener on the main thread. Any exception during the request reaches the listener as
 * a null Bundle.
 */
package info.bratavel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;

public class HTTPAsyncTask extends AsyncTask<String, Void, Bundle> {

	int result;
	String url;
	String method;
	List<NameValuePair> nvp;
	String message_body;
	int transId;
	private AsyncTaskCompleteListener<String> callback;
	private Context context;
	JSONParser jparser = new JSONParser();
	Bundle bundle = new Bundle();
	String progressMessage;

	public HTTPAsyncTask(Context context,
			AsyncTaskCompleteListener<String> cb, String url, String method,
			List<NameValuePair> nvp, String progressMessage) {

		// in the constructor set whichever parameters you will need to send to
		// the HttpClient
		this.context = context;
		this.callback = cb;
		this.url = url;
		this.method = method;
		this.nvp = nvp;
		this.progressMessage = progressMessage;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.e("result1", "do onPreExecute");
	}

	/**
	 * The varargs passed to execute() are not read; the request uses the url field set in the
	 * constructor.
	 */
	@Override
	protected Bundle doInBackground(String... urls) {
		Bundle bundle = null;
		Log.e("result1", "do inbackground");
		try {
			bundle = jparser.makeHttpRequest(url, method, nvp);
			Log.e("result1", bundle.toString());

		} catch (Exception e) {
			bundle = null;
		}
		return bundle;


	}

	@Override
	protected void onPostExecute(Bundle result) {

		// result is null when the request threw, so the listener has to handle null.
		callback.onTaskComplete(result);

	}
}
