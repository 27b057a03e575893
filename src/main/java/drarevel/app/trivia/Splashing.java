package drarevel.app.trivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Splashing extends Activity {
	ImageView q;
	Intent i;
	Timer timid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the splash layout; the timer below replaces this screen after a fixed delay.
		setContentView(R.layout.activity_splashing);
		q = (ImageView) findViewById(R.id.imageView1);
		i = new Intent(this, MainActivity.class);
		timid = new Timer();
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startActivity(i);
				// finish() keeps the splash screen out of the back stack, so Back does not return
				// to it.
				finish();
			}
		};
		// The task starts after 1500 ms and then sleeps another 1500 ms, so MainActivity opens
		// about 3 seconds after onCreate. run() executes on the Timer's thread, not the UI thread.
		timid.schedule(task, 1500);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen that is left drops its pending task and the Timer's thread with it.
		timid.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splashing, menu);
		return true;
	}

}
