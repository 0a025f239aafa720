/*
 * Shows the favourite-contacts screen with a styled action bar, runs the shared Utill scan only
 * between onResume and onPause, and offers a handler that replaces this screen with Favrate.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

public class Turbo_print extends Activity{

	Utill global;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turbo_print);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		 
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B3F6B")));
			
			bar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Favorite Contacts  </font>"));
		}
	}
	
	@Override
	protected void onResume() {
		 super.onResume();
		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();
	}
	
	/**
	 * The public View-parameter signature fits an XML onClick handler. finish is called first, so
	 * this screen leaves the back stack and Back from Favrate skips it.
	 */
	public void turbosms(View v){
		finish();
		startActivity(new Intent(Turbo_print.this, Favrate.class));
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		global.stopScan();
	}

}
