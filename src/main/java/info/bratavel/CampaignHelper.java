package info.bratavel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Keeps the utm values of the install referrer in the app preferences, and reads them back ("" when
 * none was received).
 */
public class CampaignHelper extends BroadcastReceiver {

	static String[] utm_tags = { Utill.TAG_UTMSOURCE, Utill.TAG_UTMMEDIUM,
			Utill.TAG_UTMTERM, Utill.TAG_UTMCONTENT, Utill.TAG_UTMCAMPAIGN };

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null) {
			return;
		}
		// The referrer is a query string such as "utm_source=x&utm_medium=y".
		Uri uri = Uri.parse("?" + referrer);
		SharedPreferences.Editor editor = Utill.getAppPrefs().edit();
		for (String tag : utm_tags) {
			String value = uri.getQueryParameter(tag);
			if (value != null) {
				editor.putString(tag, value);
			}
		}
		editor.commit();
	}

	public static String getSource() {
		return Utill.getAppPrefs().getString(Utill.TAG_UTMSOURCE, "");
	}

	public static String getMedium() {
		return Utill.getAppPrefs().getString(Utill.TAG_UTMMEDIUM, "");
	}

	public static String getTerm() {
		return Utill.getAppPrefs().getString(Utill.TAG_UTMTERM, "");
	}

	public static String getContent() {
		return Utill.getAppPrefs().getString(Utill.TAG_UTMCONTENT, "");
	}

	public static String getCampaign() {
		return Utill.getAppPrefs().getString(Utill.TAG_UTMCAMPAIGN, "");
	}
}
