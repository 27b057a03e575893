/*
 * Category picker. Each of eight image buttons stores a category code in chosen, then checks the
 * Wi-Fi and mobile networks. With neither connected or connecting, it opens MainActivity at once
 * and closes this screen. Otherwise it hands the code to the single getDataAndStart task and runs
 * it. That task runs the base getData background work and, once done, opens MainActivity and
 * closes this screen. Taps after the task has started do nothing, so only the first connected tap
 * decides the category.
 */
package drarevel.app.trivia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class ChoiceActivity extends Activity {

	ImageButton geeked;
	ImageButton alled;
	ImageButton mathed;
	ImageButton historyed;
	ImageButton sported;
	ImageButton geographyed;
	ImageButton firsted;
	ImageButton scienced;
	/**
	 * Created once in onCreate and shared by all buttons; its status is what gates a second load.
	 */
	getDataAndStart dat;
	int chosen = 0; // this is the category the user wants.
	// 0=All
	// 1=Geek
	// 2=Math
	// 3=History
	// 4=Science
	// 5=First
	// 6=Sport
	// 7=Geography

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this order is
		// required; the bar is then hidden right away, leaving the screen without one.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.activity_choice);
		// One task instance serves every button. An AsyncTask can be executed only once per
		// instance, so a tap while it runs is let go.
		dat = new getDataAndStart(getApplication(), this);

		geeked = (ImageButton) findViewById(R.id.geekq); // this is the geek
															// button
		mathed = (ImageButton) findViewById(R.id.mathq); // this is the math
															// button
		alled = (ImageButton) findViewById(R.id.allq); // this is the All button
		historyed = (ImageButton) findViewById(R.id.historyq); // this is the
																// History Button
		scienced = (ImageButton) findViewById(R.id.scienceq); // this is the
																// science Button
		firsted = (ImageButton) findViewById(R.id.firstq); // this is the
															// first/hs button
		sported = (ImageButton) findViewById(R.id.sportq); // this is the sports
															// button
		geographyed = (ImageButton) findViewById(R.id.geographyq); // this is the
																	// geography
																	// button

		geeked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 1 is geek, on the geekq button. Every handler follows the same pattern:
				// record the code, then load data only when Wi-Fi or mobile is connected or
				// connecting (a Wi-Fi-only device has no mobile network) and no load has started.
				chosen = 1;
				// The service is looked up on every tap so the check reflects the network state at
				// that moment.
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// Wi-Fi info is read directly, while mobile info is null-checked first. Example:
				// Wi-Fi off and no mobile network gives true and goes straight to MainActivity
				// without loading; Wi-Fi connecting gives false and falls to the task branch.
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					// The offline path starts MainActivity without running getData, and closes
					// this screen so Back does not return to it.
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					// Set before execute so the task has the code when it starts.
					dat.setCat(chosen);
					dat.execute();
				}
			}
		});
		mathed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 2: math; same connectivity check and task hand-off as the geek button.
				chosen = 2;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}
			}
		});
		alled.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 0: all categories, the same value chosen holds before any tap.
				chosen = 0;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}
			}
		});
		historyed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 3: history.
				chosen = 3;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}

			}
		});
		scienced.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 4: science.
				chosen = 4;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}

			}
		});
		firsted.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 5: first/hs, per the button comment; same flow as the other handlers.
				chosen = 5;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}
			}
		});
		sported.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 6: sport.
				chosen = 6;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}
			}
		});
		// Last of the eight handlers; apart from the code it matches the geek handler exactly.
		geographyed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 7: geography.
				chosen = 7;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()
						&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.isConnectedOrConnecting())) {
					Intent i = new Intent(ChoiceActivity.this,
							MainActivity.class);

					startActivity(i);

					finish();
					finish();
				} else if (dat.getStatus() == AsyncTask.Status.PENDING) {
					dat.setCat(chosen);
					dat.execute();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.choice, menu);
		return true;
	}

	/**
	 * Subclass of getData bound to this activity: it adds a connectivity check after the base
	 * background work and, on completion, moves on to MainActivity.
	 */
	class getDataAndStart extends getData {

		/**
		 * The incoming context is not used; the outer activity is passed to getData instead, so
		 * the task is always tied to this screen.
		 */
		public getDataAndStart(Application indo, Context incoming) {
			super(indo, ChoiceActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The base background work runs first, on the worker thread.
			super.doInBackground(params);
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Both branches are empty, so the result of this check has no effect on what follows.
			if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.isConnectedOrConnecting()
					&& (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.isConnectedOrConnecting())) {
				// Not connected.
			} else {
				// Connected.

			}

			// Void task, so the result is always null.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground returns, making this the point where the
			// screen change happens.
			super.onPostExecute(result);
			// Start regardless of internet connectivity.
			Intent i = new Intent(ChoiceActivity.this, MainActivity.class);

			startActivity(i);
			// Closes the picker so Back from MainActivity does not show it again.
			finish();
			finish();
		}
	}
}
