/*
 * Lets the user reorder the stored parent messages by dragging, then saves the new order as each
 * row's sort key. Message texts and their row ids are read from DatabaseHandler in ascending
 * sort-key order into parallel arrays. The inner provider wraps them as maps in mArrayList, which
 * backs a DraggableListView. Each drag swaps two entries and raises Swap_bool, and the next key
 * press writes every row's list position back as its sort key.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.sysatro.draggablelist.DraggableGenericAdapter;
import com.sysatro.draggablelist.DraggableListView;
import com.sysatro.draggablelist.MoveableDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Drag_activity extends Activity {

	/**
	 * Backing list shared by the provider and onKeyDown, in display order; each map holds the
	 * message text under item1 and its row id under item2.
	 */
	private ArrayList<HashMap<String, String>> mArrayList;
	private DraggableListView mDraggableListView;
	private DraggableGenericAdapter mAdapter;
	String[] array_msg;
	/**
	 * Parallel to array_msg, so index i of both comes from the same row, because getAllCotacts and
	 * getAll_id apply the same ORDER BY on the sort key.
	 */
	String[] array_id;
	ArrayList<String> main_get_all_data;
	ArrayList<String> main_get_all_id;
	/**
	 * Set by any drag and cleared once the order is saved, so key presses with nothing rearranged
	 * skip the database writes.
	 */
	boolean Swap_bool;
	Utill global;
	
	// ----------------------------------------------------------------------------------------------------------

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drag_activity);
		
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar bar = getActionBar();
				

				bar.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#1B3F6B")));
				bar.setTitle(Html.fromHtml("<font color='#FFFFFF'>"  +  "Drag templates up or down" + " "
						+ " </font>"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// ---------------------------------------------------------------------
		String[] from = new String[] { "item1", "item2" };
		String[] from_b = new String[] { "hello", "1" };

		int[] to = new int[] { R.id.textView1, R.id.textView2 };
		// Must run before new data(), whose constructor reads array_msg and array_id to build
		// mArrayList.
		catch_from_database_setadapter();
		mAdapter = new DraggableGenericAdapter(this, new data(),
				R.layout.listitem, from, to, R.drawable.bg_striped_img,
				R.drawable.drags);
        // ----------------------------------------------------------------------------------------------------------
		mDraggableListView = (DraggableListView) findViewById(R.id.listView1);
		mDraggableListView.setAdapter(mAdapter);

		mDraggableListView.setHoverColor(Color.parseColor("#D4FFAA"));
		mDraggableListView.setHoverAlpha(0.75f);

		// toggles dragging on and off
		Button btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDraggableListView.getDragStatus()) {
					mDraggableListView.setDragStatus(false);
				} else {
					mDraggableListView.setDragStatus(true);
				}
			}
		});

	}
	// ----------------------------------------------------------------------------------------------------------
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// The application object is cast to Utill; the scan started here is stopped again in
		// onPause.
		global = (Utill) getApplicationContext();
		global.initialize(Drag_activity.this);
		global.doScan();

		// Dragging is switched back on at every resume, even if the button had turned it off.
		mDraggableListView.setDragStatus(true);
	}
	//----------------------------------------------------------------------------------------
	//-------- KEY PRESS: save the new order if the list was rearranged ------------------//
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	    	DatabaseHandler db = new DatabaseHandler(this);
	    	// Any key, Back included, triggers the save before the default handling runs. Position
	    	// j becomes the sort key of the row whose id is under item2. If the list now reads C,
	    	// A, B, then C's row gets 0, A's gets 1 and B's gets 2, so getAllCotacts returns them
	    	// in that order next time. Because the column is declared INTEGER, SQLite stores these
	    	// strings as numbers, so 10 sorts after 9.
	    	if(Swap_bool)
	    	{
	    	for(int j =0 ; j<mArrayList.size(); j++)
	    	{
	    		db.update_extra_txt_main_tble_for_sorting(mArrayList.get(j).get("item2"), String.valueOf(j));
	    	}
	    	// The update method leaves its database open, so the helper is closed once after all
	    	// rows are written.
	    	db.close();
	    	Swap_bool = false;
	    	}
	       return super.onKeyDown(keyCode, event);
	    }

	
	class data implements MoveableDataProvider {

		public static final String ITEM_1 = "item1";
		public static final String ITEM_2 = "item2";

		public data() {
			// build the list from the messages and their ids
			mArrayList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < array_msg.length; i++) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put(ITEM_1, array_msg[i]);
				hm.put(ITEM_2, array_id[i]);
				mArrayList.add(hm);
			}
		}

		@Override
		public HashMap<String, String> getItem(int index) {
			return mArrayList.get(index);
		}

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public void move(int positionStart, int positionEnd) {
			// Only the two given entries trade places: a move from 0 to 2 turns A, B, C into C, B,
			// A, not B, C, A.
			Swap_bool = true;
			Collections.swap(mArrayList, positionStart, positionEnd);
		}

	}
	//----------------------------------------------------------------------------------------
	
	//-------------------- Catch data from Database ----------------------------//
			public void  catch_from_database_setadapter()
			{
				DatabaseHandler db = new DatabaseHandler(Drag_activity.this);
				// get main text///
				ArrayList<String> get_all_data = new ArrayList<String>();
				ArrayList<String> get_all_id = new ArrayList<String>();
			
				get_all_data = db.getAllCotacts();
				get_all_id = db.getAll_id();
				main_get_all_data =get_all_data;	
				main_get_all_id = get_all_id;
				
				array_msg = get_all_data.toArray(new String[get_all_data.size()]);
				array_id = get_all_id.toArray(new String[get_all_id.size()]);
				
			}

			
			
			// ---------------------------------------------------------------//
			
	public void dialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Drag_activity.this);

        // set dialog message
        alertDialogBuilder
            .setMessage("Are you sure, You want to Save")
            .setCancelable(false)
            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Yes only closes the activity; saving happens solely in onKeyDown.
					finish();
				}
			})
            .setNegativeButton("NO",new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog,int id) {
               dialog.cancel();
              }
            });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
	}
	//----------------------------------------------------------------------------------------
	//--------------- onPause() stops scanning -----------------//
			@Override
			protected void onPause() {
				super.onPause();
				// Stops the scan that onResume started, so it runs only while this screen is in
				// the foreground.
				global.stopScan();
			}

			
			
			//--------end of MAIN onPause() -----------------//
}
