/*
 * Shows the title screen. Its start button opens ChoiceActivity, and the menu's about item opens
 * AboutPage. Both paths call finish(), so Back does not come back to this screen.
 */
package drarevel.app.trivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class TitleActivity extends Activity {
	ImageButton start;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title);
		start = (ImageButton) findViewById(R.id.starting);
		Log.d("YO DUDE", "I'M HERE");
		// The listener takes the outer activity through TitleActivity.this, because inside the
		// anonymous class "this" is the listener itself.
		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TitleActivity.this,
						ChoiceActivity.class);
				startActivity(i);
				finish();
				
			}
		});
	
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
        // Handle item selection
        switch (item.getItemId()) {
            // Only the item with id about is handled here. Every other item goes to the
            // superclass, which decides the return value.
            case R.id.about:
            	Intent i = new Intent(this, AboutPage.class);
            	startActivity(i);
            	finish();
                return true;   
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.title, menu);
		this.setTheme(android.R.style.Theme_Black);
		return true;
	}

	
}
