package info.bratavel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Opens the "quicktxt" database with four tables: parent templates (sms), child templates linked
 * to a parent id (sms_child), favourite contacts and stored notification texts. Readers fetch
 * columns by position from "select *", so the column order set in onCreate must not change.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	//For Favorite
	private static final String KEY_FAV_ID = "id";
	private static final String KEY_FAV_name = "fav_name";
	private static final String KEY_FAV_number = "fav_number";

	//for GCM notification

	private static final String GCM_ID = "id";
	private static final String GCM_notification = "gcm_txt";

	//For future date SMS
	private static final String KEY_REMINDER_ID = "id";
	private static final String KEY_REMINDER_time = "reminder_time";
	private static final String KEY_REMINDER_number = "reminder_number";
	private static final String KEY_REMINDER_sms = "reminder_sms";
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "quicktxt";

	// Contacts table name for parent
	private static final String TABLE_SMS = "sms";

	// notification_table table name
	private static final String TABLE_notification = "GCM_noti";

	// Contacts table name for child
	private static final String TABLE_SMS_child = "sms_child";

	// Favorite contacts table name
	private static final String TABLE_FAV_TABLE = "fav_contact_table";

	// Future date SMS table name
	private static final String TABLE_REMINDER = "reminder_table";

	// Contacts Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_SMS = "sms_txt";
	private static final String KEY_extra = "extra_txt";

	// Contacts Table Columns names for child
	private static final String KEY_ID_child = "id";
	private static final String KEY_SMS_child = "sms_txt_child";
	private static final String KEY_foreign_key = "forenig_key";

	// TABLE_SMS (parent table)
	static String[] parent = { "Am in a meeting.", "Driving right now.",
			"Getting late.", "Will Call back.", "Have reached.", "Reaching soon.", "Please call me.", 
			 "Where are you.", "Have been waiting.", "When are you coming.", "Good morning." , "Good Night." , "Boarded."};
	// TABLE_SMS_child (child table) childs of Am in a meeting
	static String[] child0 = { "Can't take calls.", "Can't take calls. Pls SMS.",
			"Will Call back", "Will finish soon.", "Will leave on time", "Will take 15 mins to finish.", "Will take 30 mins to finish.", "Will take an hour to finish.", "Will take long time to finish."  };

	static String[] child1 = { "Can we speak later", "Can't take your call.",
			"Just left", "Will call you soon.", "Please call later.", "Please SMS.", "Was stuck in traffic.", "Will be there soon.", "On my way." };

	static String[] child2 = { "Badly stuck in meetings.", "Got to work till late.",
		"Lots of work left.", "Pls have dinner. Will come & eat.", "Stuck in a meeting.", "Terrible traffic.", "You all have your dinner.", "You please go to sleep.", "You please have your dinner."};
	static String[] child3 = {	"Am a little tied up.",
			"Am at a movie.", "Having dinner.", "Having lunch.", "Not able to take your call", "Am with family.", "Am with my boss.", "Badly stuck." , "Stuck in a meeting."};
	static String[] child4 = {	"Are you coming.",
			"Have you left.", "Its getting late.", "Please call.", "Please come soon.", "Sorry for being late.", "Waiting for a long time.", "When are you reaching.", "Where are you."};
	static String[] child5 = { "Got delayed.", "Just finished", "Was stuck in traffic.", "Will be there in 10 Mins.",
		"Will be there in 15 Mins.", "Will be there in 30 Mins.", "Will be there in 45 Mins.", "Will be there in 5 Mins.", "Will be there in an hour." };

	static String[] child6 = { "Am waiting.", "Have tried calling several times.",	"Need to talk ASAP.",
			"Pls call at your convenience.", "Regards", "Something important.", "Thanks.", "Want to get out of this meeting.", "Will take 15 mins to finish."};

	static String[] child7 = { "Everyone's waiting.", "Have been waiting for long.", "Have been waiting.", "I am done.",
			"It's getting late.", "Let's meet.", "Please come ASAP.", "Please reach on time.", "We need to go." };

	static String[] child8 = { 	"Am leaving now.", "Are you stuck.", "Have to go early.",
			"Have to go now.", "It's getting late.", "Please call.", "Please come ASAP.", "So is everyone.", "You are late." };

	static String[] child9 = { "Boss is here already.", "Have been waiting.", "I will reach on time.",
		      "Its getting late.", "Please call to inform.", "Please reply.", "The meeting has started.", "We are all waiting.", "Will you be on time." };
	static String[] child10 = { "How are you.", "Don't forget to bring groceries.", "Have a great day.",
		        		"Just left.", "Please buy movie tickets.", "Please pay Electricity bill.", "Please recharge the prepaid.", "Pls pay Mobile bill today.", "Reminder:  Our meeting." };


	static String[] child11 = { "Don't forget to call me.", "Dream about me!!", "Good luck for tomorrow.",
				"Lets talk again tomorrow.", "Love you sweetheart.", "Love you.", "Please come over soon", "See you tomorrow.", "Sleep Tight." };
	static String[] child12 = { "About to take off.", "Can't speak. About to switch off.", "Cya.", "Flight on time.",
		"See you soon.", "Switching off my phone now.", "The flight got delayed.", "Will call when I land.", "Will SMS when I land." };

	/**
	 * father[i] holds the child texts of parent[i]. onCreate walks both arrays with the same
	 * index, so they must keep the same length and order.
	 */
	static String[][] father = { child0, child1, child2, child3, child4,
			child5, child6, child7, child8 , child9, child10, child11, child12};
	Context mcontext;
	Random randomGenerator = new Random();
	/**
	 * The context is kept because onCreate runs later, on the first getWritableDatabase call, and
	 * needs it then.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mcontext = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create tables for main text
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_SMS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_SMS + " TEXT,"
				+ KEY_extra + " INTEGER )";
		// Column positions are 0 id, 1 sms_txt and 2 extra_txt. getAll_id, getAllCotacts and
		// getAll__extra read these positions.
		db.execSQL(CREATE_CONTACTS_TABLE);

		// Create tables for child text
		String CREATE_CONTACTS_CHILDTABLE = "CREATE TABLE " + TABLE_SMS_child
				+ "(" + KEY_ID_child + " INTEGER PRIMARY KEY,"
				+ KEY_foreign_key + " TEXT,"
				+ KEY_SMS_child + " TEXT)";
		// Column positions are 0 id, 1 forenig_key and 2 sms_txt_child. forenig_key has TEXT
		// affinity, so an integer parent id such as 3 is stored as "3". This matches the string
		// argument bound in the WHERE queries.
		db.execSQL(CREATE_CONTACTS_CHILDTABLE);
		
		// Create tables for favorite contact
		String CREATE_fav_CONTACTS_TABLE = "CREATE TABLE " + TABLE_FAV_TABLE
				+ "(" + KEY_FAV_ID + " INTEGER PRIMARY KEY,"
				+ KEY_FAV_name + " TEXT,"
				+ KEY_FAV_number + " TEXT)";
		// Column positions 1 (name) and 2 (number) are read by getAll_fav_Cotacts_names and
		// getAll_fav_Cotacts_number.
		db.execSQL(CREATE_fav_CONTACTS_TABLE);
		
		//Create table for GCM notification
		String CREATE_GCM = "CREATE TABLE " + TABLE_notification
				+ "(" + GCM_ID + " INTEGER PRIMARY KEY,"
				+ GCM_notification + " TEXT)";
		db.execSQL(CREATE_GCM);

		//Create table for future date SMS
		String CREATE_REMINDER = "CREATE TABLE " + TABLE_REMINDER
				+ "(" + KEY_REMINDER_ID + " INTEGER PRIMARY KEY,"
				+ KEY_REMINDER_time + " INTEGER,"
				+ KEY_REMINDER_number + " TEXT,"
				+ KEY_REMINDER_sms + " TEXT)";
		// Column positions are 0 id, 1 reminder_time (ms), 2 reminder_number and 3 reminder_sms.
		db.execSQL(CREATE_REMINDER);
		
		// onCreate runs only once, when the database file is first created. The guard skips this
		// call for a handler built with a null context.
		if(mcontext != null)
		{
		Utill.set_ebable_auto_reject(mcontext, "Enable");
		}

		// add database text for parent text

		for (int i = 0; i < parent.length; i++) {
			ContentValues values = new ContentValues();

			values.put(KEY_SMS, parent[i]);
			// The sort key starts as the array index, so the seeded templates list in array order.
			// "Am in a meeting." gets 0 and "Boarded." gets 12.
			values.put(KEY_extra, i);

			// Inserting Row
			db.insert(TABLE_SMS, null, values);
		}
		// add database text for child text

		for (int i = 0; i < parent.length; i++) {
			// In a freshly created table, INTEGER PRIMARY KEY ids are assigned 1, 2, 3... in
			// insert order, so parent[i] received id i + 1. The i + 1 below links each child to
			// its parent row. For example, the child2 rows carry "3".
			for (int j = 0; j < father[i].length; j++) {
				ContentValues values = new ContentValues();

				values.put(KEY_foreign_key, i + 1);
				values.put(KEY_SMS_child, father[i][j]);

				// Inserting Row
				db.insert(TABLE_SMS_child, null, values);
			}
		}

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_FAV_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS_child);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_notification);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);
		// Create tables again
		onCreate(db);
	}
	
	/**
	 * This closes the db it was given, so the caller must not use that handle afterwards. "extra"
	 * lands as text in the INTEGER sort column. SQLite orders integers before text, so this row
	 * sorts after every numerically keyed row.
	 */
	void add_msg_first_time(SQLiteDatabase db)
	{
		ContentValues values = new ContentValues();
		// Message text
		values.put(KEY_SMS, "Reaching Soon");
		// Sort key
		values.put(KEY_extra, "extra");
		
		// Inserting Row
		db.insert(TABLE_SMS, null, values);
		db.close(); // Closing database connection
		
	}

	// *****code to add the new parent text *******************//*
	
	void addContact(String msg) {
		// The new row gets the text sort key "extra_test1". Under ORDER BY extra_txt ASC, SQLite
		// puts text after all integers, so a new template shows last until a reorder writes a
		// number for it.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Message text
		values.put(KEY_SMS, msg);
		// Sort key
		values.put(KEY_extra, "extra_test1");

		// Inserting Row
		db.insert(TABLE_SMS, null, values);
		db.close(); // Closing database connection
	}
	
	void addGCM(String msg)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Notification text
		values.put(GCM_notification, msg);
		// Inserting Row
		db.insert(TABLE_notification, null, values);
		db.close(); // Closing database connection
	}
	
	void add_fav_Contact(String name, String number) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Contact Name
		values.put(KEY_FAV_name, name);
		// Contact Phone Number
		values.put(KEY_FAV_number, number);

		// Inserting Row
		db.insert(TABLE_FAV_TABLE, null, values);
		db.close(); // Closing database connection
	}
	// *****end code to add the new parent text *******************//*

	// *****code to add a future date SMS; returns its id *******************//*
	long add_reminder(long time, String number, String sms) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_REMINDER_time, time);
		values.put(KEY_REMINDER_number, number);
		values.put(KEY_REMINDER_sms, sms);

		// Inserting Row
		long id = db.insert(TABLE_REMINDER, null, values);
		db.close(); // Closing database connection
		return id;
	}

	// *****code to get all the future date SMS, soonest first *******************//*
	public ArrayList<String> getAll_reminders() {
		ArrayList<String> array_list = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("select * from " + TABLE_REMINDER + " ORDER BY "
				+ KEY_REMINDER_time + " ASC", null);
		if (res.moveToFirst()) {
			do {
				array_list.add(DateFormat.getDateTimeInstance().format(new Date(res.getLong(1)))
						+ "  " + res.getString(2) + "\n" + res.getString(3));
			} while (res.moveToNext());
		}
		res.close();
		db.close();
		return array_list;
	}

	// *****code to get the number and text of one future date SMS, null when gone *******************//*
	public String[] get_reminder(String id) {
		String[] reminder = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("SELECT * FROM " + TABLE_REMINDER
				+ " WHERE " + KEY_REMINDER_ID + " = ?", new String[] { id });
		if (res.moveToFirst()) {
			reminder = new String[] { res.getString(2), res.getString(3) };
		}
		res.close();
		db.close();
		return reminder;
	}

	public void delete_reminder(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_REMINDER, KEY_REMINDER_ID + " = ?", new String[] { id });
		db.close();
	}

	
	// *****code to add the new child text *******************//*
	void add_child_sms(String par_id, String sms) {
		// par_id is the parent's id as returned by getAll_id. It is stored as text in forenig_key.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Parent message id
		values.put(KEY_foreign_key, par_id);
		// Child message text
		values.put(KEY_SMS_child, sms);

		// Inserting Row
		db.insert(TABLE_SMS_child, null, values);
		db.close(); // Closing database connection
	}
	// *****end code for add new child text *******************//*
	
	// Getting contacts Count
	public int getContactsCount() {
		// This counts by fetching every row of sms, so the result is the number of parent
		// templates.
		String countQuery = "SELECT  * FROM " + TABLE_SMS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();

		cursor.close();
		db.close();
		return count;
	}
	
	//*****code to get all the favorite contact name *****************//*
	public ArrayList<String> getAll_fav_Cotacts_names()
	{
		ArrayList<String> array_list = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("select * from " + TABLE_FAV_TABLE, null);
		// moveToFirst returns false on an empty table, so the list comes back empty. Column 1 is
		// fav_name.
		if (res.moveToFirst()) {
			do {
				array_list.add(res.getString(1));
			} while (res.moveToNext());
		}
		res.close();
		db.close();
		return array_list;
	}
	//*****end code to get all the favorite contact name *****************//*

	
	//*****code to get all the favorite contact number *****************//*
		public ArrayList<String> getAll_fav_Cotacts_number()
		{
			ArrayList<String> array_list = new ArrayList<String>();

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor res = db.rawQuery("select * from " + TABLE_FAV_TABLE, null);
			if (res.moveToFirst()) {
				do {
					// Column 2 is fav_number.
					array_list.add(res.getString(2));
				} while (res.moveToNext());
			}
			res.close();
			db.close();
			return array_list;
		}
		//*****end code to get all the favorite contact number *****************//*
	
	// *****code to get all the messages child (pass primary of parent message) *******************//*
	public ArrayList<String> getAll_child_sms( String id) {
		ArrayList<String> array_list = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound as a parameter and compared as text against forenig_key.
		Cursor res = db.rawQuery("SELECT * FROM " + TABLE_SMS_child
				+ " WHERE forenig_key = ?", new String[] { id });
		if (res.moveToFirst()) {
			do {
				// Column 2 is the child text, sms_txt_child.
				array_list.add(res.getString(2));
			} while (res.moveToNext());
		}
		res.close();
		db.close();
		for(int i =0; i<array_list.size(); i++)
		{
			
		}
		return array_list;

	}

	// *****end code for get all the messages child *******************//*

	// *****code to get all the parent messages *******************//*
	public ArrayList<String> getAllCotacts() {
		ArrayList<String> array_list = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		// This uses the same ORDER BY as getAll_id, so entry i here is the text of the row whose
		// id is entry i there. Drag_activity pairs the two lists by index.
		Cursor res = db.rawQuery("select * from " + TABLE_SMS + " ORDER BY "+ KEY_extra +" ASC", null);
		if (res.moveToFirst()) {
			do {
				array_list.add(res.getString(1));
			} while (res.moveToNext());
		}
		res.close();
		db.close();
		return array_list;
	}
	// *****end code to get all the parent messages *******************//*
	
	// *****code to get all GCM notifications *******************//*
			public ArrayList<String> getGCMNotification() {
				ArrayList<String> array_list = new ArrayList<String>();

				SQLiteDatabase db = this.getWritableDatabase();
				Cursor res = db.rawQuery("select * from " + TABLE_notification , null);
				if (res.moveToFirst()) {
					do {
						array_list.add(res.getString(1));
					} while (res.moveToNext());
				}
				res.close();
				db.close();
				return array_list;
			}
			// *****end code to get GCM notifications *******************//*

	// *****code to get all the parent messages id(primary key) *******************//*
	public ArrayList<String> getAll_id() {
		ArrayList<String> array_list = new ArrayList<String>();
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor res = db.rawQuery("select * from " + TABLE_SMS + " ORDER BY "+ KEY_extra +" ASC", null);
			if (res.moveToFirst()) {
				do {
					// Column 0 is the row id. On any failure the stack trace is printed and the
					// ids collected so far are returned, possibly none.
					array_list.add(res.getString(0));
				} while (res.moveToNext());
			}
			res.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return array_list;
	}

	// *****end code to get all the parent messages id(primary key) *******************//*

	
	// *****//code to get all the extra(sort) *******************//*
					public ArrayList<String> getAll__extra() {
						ArrayList<String> array_list = new ArrayList<String>();

						SQLiteDatabase db = this.getWritableDatabase();
						Cursor res = db.rawQuery("select * from " + TABLE_SMS , null);
						if (res.moveToFirst()) {
							do {
								// Column 2 is extra_txt. Rows come in table order, not sorted.
								array_list.add(res.getString(2));
							} while (res.moveToNext());
						}
						res.close();
						db.close();
						return array_list;
					}
					// *****end code to get all the extra(sort)  *******************//*
					

	// *****//code to get all the child messages id(primary key by passing
	// parent table key) *******************

	public ArrayList<String> getAll_child_id(String id) {
		ArrayList<String> array_list = new ArrayList<String>();
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor res = db.rawQuery("SELECT * FROM " + TABLE_SMS_child
					+ " WHERE forenig_key = ?", new String[] { id });
			if (res.moveToFirst()) {
				do {
					// Column 0 is the child row id. Only rows whose forenig_key equals id are
					// returned.
					array_list.add(res.getString(0));
				} while (res.moveToNext());
			}
			res.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array_list;

	}

	// *****end code for get all the child messages id(primary) *******************//*

	
		
	
	// *****code for Update Main messages table elemenet *******************//*
	public int updateContact(String id, String data) {
		// Returns the number of rows changed, which is 0 when no row has that id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SMS, data);

		// updating row
		return db.update(TABLE_SMS, values, KEY_ID + " = ?",
				new String[] { id });
	}

	// *****end code for Update Main messages table elemenet *******************//*

		
	// *****code for Update child messages table elemenet *******************//*
		public int update_child_sms(String par_id, String sms) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_ID, par_id);
			values.put(KEY_SMS_child, sms);

			// updating row
			return db.update(TABLE_SMS_child, values, KEY_ID + " = ?",
					new String[] { par_id });
		}

		// *****end code for Update child messages table elemenet *******************//*

	//*****code for Update Extra_txt(main table element) (For sorting propose) *******************//*
		public int update_extra_txt_main_tble_for_sorting(String primary_key, String extra_key) {
			// An extra_key made of digits, such as "4", is stored as the integer 4 under INTEGER
			// affinity. Sorting is therefore numeric: "10" comes after "9", not after "1".
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_extra, extra_key);
		
			// updating row
			return db.update(TABLE_SMS, values, KEY_ID + " = ?",
					new String[] { primary_key });
		}
		//*****end code for Update extra_text *******************//*		
		
	// *****code for Deleting messages table elemenet *******************//*

	public void deleteContact(String id) {
		// Children are removed first, by forenig_key = id, so no child row is left pointing at the
		// deleted parent.
		SQLiteDatabase db = this.getWritableDatabase();

		// delete all childs for particular parent text
		db.delete(TABLE_SMS_child, KEY_foreign_key + " = ?",
				new String[] { id });
		db.delete(TABLE_SMS, KEY_ID + " = ?", new String[] { id });
		db.close();
	}
	// *****code for Deleting messages table elemenet *******************//*

	// *****code for Deleting Only one child element of messages *******************//*

	public void delete_sms_child(String id) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Deletes one child by its own id. The parent row and the other children are untouched.
		db.delete(TABLE_SMS_child, KEY_ID + " = ?", new String[] { id });
		db.close();
	}
	// *****code for Deleting Only one child element of messages*******************//*

	

}
