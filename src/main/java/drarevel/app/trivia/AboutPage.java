package drarevel.app.trivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Shows what the app is. Opened from the About item of the title screen's menu.
 */
public class AboutPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the text about the app; AppTest expects it to contain the word Trivia.
		setContentView(R.layout.activity_about_page);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_page, menu);
		return true;
	}

}
