package info.bratavel;

import android.os.Bundle;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends one HTTP request and returns the status code as "STATUSCODE" and the body as "RESPONSE".
 * GET sends the params as the query, POST as a form. A failed request gives a Bundle without
 * STATUSCODE, never null.
 */
public class JSONParser {

	public Bundle makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		Bundle bundle = new Bundle();
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response;
			if (method.equalsIgnoreCase("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params));
				response = httpClient.execute(httpPost);
			} else {
				String paramString = URLEncodedUtils.format(params, "utf-8");
				response = httpClient.execute(new HttpGet(url + "?" + paramString));
			}
			String body = EntityUtils.toString(response.getEntity());
			bundle.putString("STATUSCODE",
					String.valueOf(response.getStatusLine().getStatusCode()));
			bundle.putString("RESPONSE", body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
