/*
 * Application subclass that holds app-wide state and a set of static helpers. The helpers read and
 * write small preference values (a message counter, an auto-reject setting), build a share dialog,
 * send SMS with sent and delivered feedback, and read device, account and network details. The
 * share dialog sends the message to a messaging app, the SMS composer, a direct SMS or the Favrate
 * screen, and reports most choices through send_event_to_server whenever a network is connected.
 * onCreate stores the instance that getAppPrefs needs. The per-instance timer part needs
 * initialize before doScan; doScan, stopScan and PerformBackgroundTask share sec, sp and t, and
 * after 180 one-second ticks it shows a rating dialog once.
 */
package info.bratavel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Static helpers work from any Context, while the tracker map, the timer fields and sec belong to
 * the one instance that onCreate publishes through instance.
 */
public class Utill extends Application {

    /**
     * Name of the preferences file that holds the msg_number counter read by return_msg_value and
     * written by put_msg_number.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Name of the separate preferences file that holds the auto-reject setting under the
     * enable_or_disble key.
     */
    public static final String MyPREFERENCES_AUTO_REJECT_MSG = "auto_reject_msg";
    public static final String enable_or_disble = "enable_or_disble";
    public static final String IS_ICON_CREATED = "IS_ICON_CREATED";
    public static final String APP_PREFERENCE = "APP_PREFERENCE_SHORTCUT";
    public static final String msg_number = "msg_number";
    /**
     * Used in share_msg as a preferences file name; the value inside it is read from the
     * "fingerId" key.
     */
    public static final String preference_fingerId="preference_fingerId";

    /*enum of google analytics */
    public enum TrackerName {
        /**
         * Each constant selects a different tracker configuration in getTracker, and each tracker
         * is built at most once per instance.
         */
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
                        // roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
                           // company.
    }

    public static String TAG_SOURCE = "source";
    public static String TAG_UTMSOURCE = "utm_source";
    public static String TAG_UTMMEDIUM = "utm_medium";
    public static String TAG_UTMTERM = "utm_term";
    public static String TAG_UTMCONTENT = "utm_content";
    public static String TAG_UTMCAMPAIGN = "utm_campaign";
    public static String incoming_ph_no = "";

    public static int main_tage = 0;

    public static int msg_promotion_number = 200;
    public static String enable = "Enable";
    public static String disable = "Disable";

    /* google analitic Property ID. */
    private static final String PROPERTY_ID = "UX-XXXXXXXX-X";
    /**
     * Starts as "Enable" and is overwritten each time get_set_ebable_auto_reject finds a stored
     * value, so a later call with no stored value returns whatever was read last.
     */
    static String m_enable_or_disble = enable;
    static String colour = "colour";
    static String colour_additional = "colour_additional";
    /**
     * Both colours are filled in by share_msg from preferences before any handler runs, and are
     * passed with every event sent from the dialog.
     */
    static String primaryColour;
    static String secondaryColour;
    public static String extra_sms;
    public static String promotion_txt = " \n\n\nsent using bratavel! http://promo-app.example";
    public static Boolean extra_sms_send_flag = false;
    /**
     * con, handler, t and sp are set by initialize and must be set before doScan or show_dialog
     * runs.
     */
    Context con;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    Timer t;
    TimerTask scanTask;
    Handler handler;
    /**
     * Overwritten by retrieveContactRecord whenever a contact lookup finds a row; an unmatched
     * number leaves the previous id in place.
     */
    static String contactId = "";
    public static int GENERAL_TRACKER = 0;

    /**
     * Loaded by share_msg only when the "fingerId" key exists, so otherwise it keeps its earlier
     * value or stays empty.
     */
    static String finger_id = "";


    /**
     * Cached after the first getAppPrefs call, so every later caller shares one SharedPreferences
     * object.
     */
    static SharedPreferences prefs;

    static Utill instance;

    @Override
    public void onCreate() {
        // Set before super.onCreate so getInstance returns this object from then on; it returns
        // null before the Application is created.
        instance = this;
        super.onCreate();
    }

    public static Utill getInstance() {
        return instance;
    }

    /**
     * Depends on onCreate having set instance, because a null context would make the
     * default-preferences lookup fail.
     */
    public static SharedPreferences getAppPrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
        }
        return prefs;
    }

    /**
     * One Tracker per TrackerName, filled lazily by getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so two threads asking for the same kind at once cannot both build and store a
     * tracker; APP_TRACKER and the remaining kinds come from XML configs, GLOBAL_TRACKER from
     * PROPERTY_ID.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.app_tracker);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, tracker);

        }
        return mTrackers.get(trackerId);
    }

    /**
     * Returns the stored counter, or 0 when the key has never been written.
     */
    public static int return_msg_value(Context mcontext) {
        int _msgString = 0;
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
        if (sharedpreferences.contains(msg_number)) {
            _msgString = sharedpreferences.getInt(msg_number, 0);
        }

        return _msgString;
    }

    /**
     * Stores the given value plus one, so put_msg_number(ctx, return_msg_value(ctx)) raises the
     * counter by one; for example a stored 4 becomes 5. commit writes synchronously before
     * returning.
     */
    public static void put_msg_number(Context mcontext, int edit_msg_number) {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(msg_number, edit_msg_number + 1);
        editor.commit();

    }

    /**
     * Stores the given text as is; callers pass the enable or disable strings, which
     * get_set_ebable_auto_reject hands back unchanged.
     */
    public static void set_ebable_auto_reject(Context mcontext,
                                              String enable_or_disble_txt) {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(
                MyPREFERENCES_AUTO_REJECT_MSG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(enable_or_disble, enable_or_disble_txt);
        editor.commit();

    }

    /**
     * The "none" fallback is never reached because the key is checked first; with no stored key
     * the result is the static field's current value.
     */
    public static String get_set_ebable_auto_reject(Context mcontext) {

        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(
                MyPREFERENCES_AUTO_REJECT_MSG, Context.MODE_PRIVATE);
        if (sharedpreferences.contains(enable_or_disble)) {
            m_enable_or_disble = sharedpreferences.getString(enable_or_disble,
                    "none");
        }
        return m_enable_or_disble;

    }

    /**
     * HONEYCOMB is API level 11, so this returns true only on level 12 and above.
     */
    public static boolean Check_current_version() {
        try {

            // checking android version
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // only for version > 11
    @SuppressLint("NewApi")
    public static void set_action_bar_colour(ActionBar bar, String text) {

        // The background colour is fixed, and the title is wrapped in a white font tag and parsed
        // as HTML, so any markup inside text is rendered rather than shown literally.
        bar.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#1B3F6B")));
        bar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>"));

    }

    /**
     * A non-null incoming_no switches the dialog to reject-call mode, where the message can be
     * sent straight to that number; with null the dialog offers general sharing and favourites.
     */
    public static void share_msg(final Context context, final String msg,
                                 final String incoming_no) {

        try {

            final Dialog dialog;
            Button btn_whatsapp, line_msg, wechat_msg, hike_msg, btn_sms,
                    fav_bt, sms_bt_reject, viber, viber1;
            View view1, view11;
            TextView sms_txt, extra_txt, extra_txt_2, dialog_title;
            SharedPreferences sp;

            // An empty stored value counts as unset, so either colour falls back to "#ffffff"; the
            // primary colour is read from the "color" key of the colour file.
            sp = context.getSharedPreferences(colour_additional, Context.MODE_PRIVATE);
            String clr = sp.getString(colour_additional, "");
            if (clr.equalsIgnoreCase("")) {
                secondaryColour = "#ffffff";
            } else {
                secondaryColour = clr;
            }
            sp = context.getSharedPreferences(colour, Context.MODE_PRIVATE);
            String clr1 = sp.getString("color", "");
            if (clr1.equalsIgnoreCase("")) {
                primaryColour = "#ffffff";
            } else {
                primaryColour = clr1;
            }

            sp = context.getSharedPreferences(preference_fingerId, Context.MODE_PRIVATE);
            if (sp.contains("fingerId")) {
                finger_id = sp.getString("fingerId",
                        "");
                System.out.println("getting fingerId "
                        + sp.getString("fingerId", ""));

            }


            // The no-title feature has to be requested before setContentView, or the window
            // feature can no longer be changed.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_layout);
            btn_whatsapp = (Button) dialog.findViewById(R.id.whatsapp);
            line_msg = (Button) dialog.findViewById(R.id.line_msg);
            wechat_msg = (Button) dialog.findViewById(R.id.wechat_msg);
            hike_msg = (Button) dialog.findViewById(R.id.hike_msg);

            btn_sms = (Button) dialog.findViewById(R.id.sms);
            sms_bt_reject = (Button) dialog.findViewById(R.id.sms_bt_reject);
            fav_bt = (Button) dialog.findViewById(R.id.fav_bt);

            viber = (Button) dialog.findViewById(R.id.viber);
            viber1 = (Button) dialog.findViewById(R.id.viber_1);

            view11 = dialog.findViewById(R.id.view11);
            view1 = dialog.findViewById(R.id.view1);
            sms_txt = (TextView) dialog.findViewById(R.id.sms_txt);
            extra_txt = (TextView) dialog.findViewById(R.id.extra_txt);
            extra_txt_2 = (TextView) dialog.findViewById(R.id.extra_txt_2);
            dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
            dialog_title.setText("Send Via...");
            sms_txt.setText(msg);

            // Reject mode shows the contact name when the lookup finds one and the raw number
            // otherwise, hides the composer and favourites buttons, and shows the direct-send
            // button.
            if (incoming_no != null) {
                final String new_name = retrieveContactRecord(incoming_no,
                        context);
                dialog_title.setText("Send Reject Call SMS to " + new_name);
                btn_sms.setVisibility(View.GONE);
                fav_bt.setVisibility(View.GONE);
                sms_bt_reject.setVisibility(View.VISIBLE);
                sms_txt.setVisibility(View.GONE);
                view1.setVisibility(View.INVISIBLE);
                viber1.setVisibility(View.GONE);
                view11.setVisibility(View.VISIBLE);
                viber.setVisibility(View.VISIBLE);
                extra_txt.setVisibility(View.VISIBLE);
                extra_txt_2.setVisibility(View.VISIBLE);

            }

            // One intent is shared by all app-specific handlers; each sets its own target package
            // just before launching, so the launch always goes to the tapped app.
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

            // The event is queued before startActivity, so it is reported even when the target app
            // is missing and the toast appears instead.
            btn_whatsapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // With an explicit package, a missing app makes startActivity throw
                    // ActivityNotFoundException; the catch shows a toast and leaves the dialog
                    // open so another option can be chosen.
                    intent.setPackage("com.whatsapp");
                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "whats_up").execute("get");

                        }
                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "WhatsApp not installed in your phone",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

            line_msg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    intent.setPackage("jp.naver.line.android");

                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "line messanger")
                                    .execute("get");

                        }
                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "LINE not installed in your phone",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            wechat_msg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    intent.setPackage("com.tencent.mm");
                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "we chat")
                                    .execute("get");
                        }

                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "We Chat not installed in your phone",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            hike_msg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    intent.setPackage("com.bsb.hike");
                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "hike messanger")
                                    .execute("get");

                        }
                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "Hike messenger not installed in your phone",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // viber and viber1 open the same package; reject mode shows viber and hides viber1.
            viber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    intent.setPackage("com.viber.voip");
                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "viber")
                                    .execute("get");

                        }
                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "Viber not installed in your phone",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

            viber1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    intent.setPackage("com.viber.voip");
                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "viber")
                                    .execute("get");

                        }
                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "Viber messenger not installed in your phone",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Opens the SMS composer with the message prefilled; the address extra is added only
            // when a number was given.
            btn_sms.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {

                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setData(Uri.parse("smsto:"));
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    if (incoming_no != null) {
                        smsIntent.putExtra("address", new String(incoming_no));
                    }
                    smsIntent.putExtra("sms_body", msg);
                    try {
                        if (isConnectingToInternet(context)) {
                            new send_event_to_server(context, finger_id, primaryColour,
                                    secondaryColour, msg, msg, "sms messanger")
                                    .execute("get");
                        }
                        context.startActivity(smsIntent);
                        dialog.dismiss();
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "SMS faild, please try again later.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Unlike the other buttons this path has no catch of its own; a failure to start
            // Favrate reaches the outer catch only if it happens during setup, not inside the
            // click.
            fav_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isConnectingToInternet(context)) {
                        new send_event_to_server(context, finger_id, primaryColour,
                                secondaryColour, msg, msg, "favrate btn")
                                .execute("get");
                    }
                    Intent i = new Intent(context, Favrate.class);
                    i.putExtra("msg", msg);
                    context.startActivity(i);
                    dialog.dismiss();

                }
            });

            sms_bt_reject.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    SmsManager smsManager = SmsManager.getDefault();
                    // Sends the SMS directly, with no sent or delivery callbacks. The message is
                    // then copied into the sent box and the host is finished, so context must be
                    // an Activity here.
                    smsManager.sendTextMessage(incoming_no, null,
                            msg, null, null);

                    // The sent-box record is written as soon as sendTextMessage returns, without
                    // waiting for any send result.
                    second_noti(incoming_no, msg, context);
                    if (isConnectingToInternet(context)) {
                        new send_event_to_server(context, finger_id, primaryColour,
                                secondaryColour, msg, msg, "sms reject messanger")
                                .execute("get");
                    }
                    Toast.makeText(context, "SMS Sent Successfully", 500)
                            .show();
                    ((Activity) context).finish();

                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public String get_colur_shared_preference(Context mContext) {
        String mvalue = null;
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                "com.example.listviewbackcolorlist", Context.MODE_PRIVATE);

        return mvalue;

    }

    /* retrieving contact name from contact numbers */
    public static String retrieveContactRecord(String phoneNo, Context mContext) {

        // Defaults to the number itself, so callers always get something they can display when no
        // contact matches or the query fails.
        String contactName = phoneNo;

        try {

            final Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNo));
            final String[] projection = {
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME};
            final String selection = null;
            final String[] selectionArgs = null;
            // With several matches, sorting by display name makes the first name in localized
            // order win.
            final String sortOrder = ContactsContract.PhoneLookup.DISPLAY_NAME
                    + " COLLATE LOCALIZED ASC";
            ContentResolver cr = mContext.getContentResolver();

            if (cr != null) {

                Cursor resultCur = cr.query(uri, projection, selection,
                        selectionArgs, sortOrder);

                if (resultCur != null) {

                    // Only the first row is read; it also sets the static contactId as a side
                    // effect.
                    if (resultCur.moveToNext()) {
                        contactId = resultCur.getString(resultCur
                                .getColumnIndex(ContactsContract.PhoneLookup._ID));

                        contactName = resultCur
                                .getString(resultCur
                                        .getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));

                    }

                    // The cursor is closed only on the non-throwing path; an exception between
                    // query and close goes to the empty catch.
                    resultCur.close();

                }
            }
        } catch (Exception e) {

        }

        return contactName;
    }

    /**
     * Falls back in order: the telephony device ID, then Build.SERIAL on API 9 and above when that
     * ID is null or empty, then the literal text "android_id".
     */
    public static String getImeiNumber(Context ctx) {

        TelephonyManager telephonyManager = ((TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE));
        String deviceID = telephonyManager.getDeviceId();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                && ((deviceID == null) || (!(deviceID.length() > 0)))) {
            deviceID = Build.SERIAL;
        }

        if ((deviceID == null) || (!(deviceID.length() > 0))) {
            deviceID = "android_id";
        }

        return deviceID;
    }

    /**
     * Returns the name of the first device account that matches the email address pattern, or an
     * empty string when none matches.
     */
    public static String get_email_id(Context mContext) {
        String possibleEmail = "";

        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+

        Account[] accounts = AccountManager.get(mContext).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                break;

            }
        }
        return possibleEmail;
    }

    /**
     * Returns the versionName of this package, or an empty string if the package lookup throws.
     */
    public static String getAppVersion(Context ctx) {
        String appVersion = "";
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    /**
     * The operator string is a run of digits, and this parses everything after the first three;
     * for example "310260" gives 260. Strings of three characters or fewer, and non-numeric text,
     * give 0.
     */
    public static int get_mnc(Context ctx) {
        TelephonyManager tel = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();

        int mnc = 0;
        if (networkOperator != null && networkOperator.length() > 3) {
            try {

                mnc = Integer.parseInt(networkOperator.substring(3));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        return mnc;

    }

    /**
     * Parses the first three digits of the operator string; for example "310260" gives 310.
     * Shorter or non-numeric strings give 0.
     */
    public static int get_mcc(Context ctx) {
        TelephonyManager tel = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        int mcc = 0;
        if (networkOperator != null && networkOperator.length() >= 3) {
            try {
                mcc = Integer.parseInt(networkOperator.substring(0, 3));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return mcc;
    }

    /**
     * getRawOffset ignores daylight saving time; for example an offset of +5:30 is 19800000 ms,
     * which becomes "19800".
     */
    public static String getTimeZone() {
        /*
		 * time zone offset in seconds
		 */
        return String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);

    }

    public static String getAndroidVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * True as soon as any network reports CONNECTED, not only the default one; a missing service
     * or a null list gives false.
     */
    public static boolean isConnectingToInternet(Context mContext) {
        boolean ans = false;
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        ans = true;
                        break;
                    }

                }

            }
        }

        return ans;
    }

    /**
     * This method is to send SMS
     *
     * @param context     application context
     * @param phoneNumber destination to number
     * @param message     message to be send
     */
    public static void sendSMS(final Context context, final String phoneNumber,
                               final String message, final String name) {

        // These action strings must match the IntentFilters registered below so that each receiver
        // catches only its own broadcast.
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Both PendingIntents use request code 0 and no flags, so each call reuses the same sent
        // and delivered broadcasts. Each receiver unregisters itself once it has had its broadcast.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent(DELIVERED), 0);

        // --- when the SMS has been sent ---
        context.registerReceiver(new BroadcastReceiver() {
            // Unregisters first so the receiver runs at most once; result codes other than the
            // listed ones show nothing.
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                context.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:

                        Toast.makeText(context, "SMS sent", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(context, "Generic failure",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(context, "No service",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(context, "Null PDU", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(context, "Radio off", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        }, new IntentFilter(SENT));

        // ---when the SMS has been delivered---
        context.registerReceiver(new BroadcastReceiver() {
            // Unregisters before acting, so each send gets one delivery callback; result codes
            // other than OK and CANCELED are ignored.
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                context.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // On delivery, the sent-box record is written with the phone number as its
                        // address.
                        Utill.second_noti(phoneNumber, message, context);
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, "SMS not delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));

        // The receivers are registered before the send so an early sent or delivered broadcast is
        // not missed.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }

    /* stores the sent message in the sent SMS box */
    public static void second_noti(String number, String sms_txt,
                                   Context mcontext) {
        // Writes a row with the number as address and the text as body into the sent SMS provider.
        ContentValues values = new ContentValues();
        values.put("address", number);
        values.put("body", sms_txt);

        mcontext.getContentResolver().insert(Uri.parse("content://sms/sent"),
                values);
        // The returned name is discarded; the call only refreshes the static contactId.
        retrieveContactRecord(number, mcontext);

    }

    /**
     * Requires initialize first for handler, t and sp. The Timer thread fires every 1000 ms
     * starting at once and posts to the handler, which starts a PerformBackgroundTask that adds
     * one to sec.
     */
    public void doScan() {
        scanTask = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            PerformBackgroundTask performBackgroundTask = new PerformBackgroundTask();
                            // PerformBackgroundTask this class is the class
                            // that extends AsynchTask

                            performBackgroundTask.execute();

                        } catch (Exception e) {
                        }
                    }
                });
            }
        };

        // Scheduled only while "val" is empty; onPostExecute stores "true" there after the dialog
        // shows, so the countdown never starts again once it has run.
        if (sp.getString("val", "").equalsIgnoreCase(""))
            t.schedule(scanTask, 0, 1000);

    }

    /**
     * The Handler binds to the calling thread's looper, so call this on the main thread if the
     * posted tasks should start from there; each call replaces the Timer.
     */
    public void initialize(Context con) {
        this.con = con;
        handler = new Handler();
        t = new Timer();
        sec = getSec();
        // A preferences file with an empty name, shared by doScan and PerformBackgroundTask for
        // the "val" flag.
        sp = con.getSharedPreferences("", Context.MODE_PRIVATE);

    }

    /**
     * A cancelled Timer cannot be scheduled again, so doScan needs a fresh initialize after this;
     * setSec(sec) writes back the value already held.
     */
    public void stopScan() {
        if (scanTask != null) {
            setSec(sec);
            t.cancel();
        }
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    /**
     * Tick count shared by the timer tasks; it is raised in doInBackground and compared in
     * onPostExecute.
     */
    int sec = 0;

    /**
     * Builds the dialog on con from initialize; the button launches the store page through the
     * Application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    private void show_dialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);
        alertDialogBuilder
                .setMessage(
                        "We worked really hard to make the bratavel App. Request you to kindly rate the App. Click here to go to Play Store. ")
                .setPositiveButton("Rate us",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri
                                        .parse("https://play.google.com/store/apps/details?id=info.bratavel"));
                                startActivity(intent);

                            }
                        }

                );

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * An inner class, so each task reaches the owning instance's sec, sp, t and show_dialog.
     */
    public class PerformBackgroundTask extends AsyncTask<String, String, String> {

        /**
         * Runs on a worker thread and only advances the shared counter; it returns no result.
         */
        @Override
        protected String doInBackground(String... params) {
            Utill.this.sec++;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Equality with 180 (60 * 3) fires once, about three minutes into the one-second
            // schedule; it then persists the flag, shows the dialog and cancels the timer so no
            // further ticks run.
            if (Utill.this.sec == 60 * 3) {
                ed = sp.edit();
                ed.putString("val", "true");
                ed.commit();
                show_dialog();
                t.cancel();
            }
        }

    }

}
