/*
 * Shows the end-of-quiz result. It reads the right-answer count from the "right" extra, prints it
 * over the total from MainActivity, picks a verdict by score band, and offers buttons to restart
 * at category choice or to close.
 */
package drarevel.app.trivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AnswerActivity extends Activity {

	TextView goodNot;
	ImageButton newgamin;
	ImageButton quited;
	TextView period;
	public int hereiam;
	Moving valu = new Moving();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);

		// A missing extra counts as 0 and gets the lowest verdict.
		int righted = getIntent().getIntExtra("right", 0);

		newgamin = (ImageButton) findViewById(R.id.newgame);
		quited = (ImageButton) findViewById(R.id.quit);
		goodNot = (TextView) findViewById(R.id.gon);
		period = (TextView) findViewById(R.id.frequency);
		MainActivity count = new MainActivity();
		// score out of the 20 questions of a quiz
		period.setText(righted + "/" + count.numberTotal);

		// valu is a fresh Moving that is never set here, so this prints 0.
		System.out.println("Here I am" + valu.getValues());
		// Bands are 0, 1-5, 6-10, 11-15, 16-19 and 20. For example, 12 gives "Good Job!", while a
		// score below 0 or above 20 matches none and leaves the layout text.
		if (righted == 0)
			goodNot.setText("Wow...That was terrible.");
		else if (righted > 0 && righted <= 5)
			goodNot.setText("Almost...But not good yet");
		else if (righted > 5 && righted <= 10)
			goodNot.setText("Nice Work!");
		else if (righted > 10 && righted <= 15)
			goodNot.setText("Good Job!");
		else if (righted > 15 && righted <= 19)
			goodNot.setText("Awesome!");
		else if (righted == 20)
			goodNot.setText("Perfect!");

		newgamin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(AnswerActivity.this, ChoiceActivity.class);
				startActivity(i);
				// Finishing here keeps Back from returning to this result.
				AnswerActivity.this.finish();

			}
		});

		quited.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.answer, menu);
		return true;
	}

}
