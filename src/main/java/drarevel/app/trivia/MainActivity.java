/*
 * Runs a multiple-choice quiz screen: it loads a stored question set chosen by a saved category
 * number, shows one random question at a time, scores taps on the answers, and opens
 * AnswerActivity after twenty answers or once the pool runs out. Each question is a six-string
 * array holding the question, four answer texts and the text of the correct answer, which is
 * matched case-insensitively against the tapped answer's text. Each answer tap calls correctCheck,
 * which updates numberRight, holdCheck and here. Then holding shows Correct! or Incorrect! for two
 * seconds, and nextquest counts the answer and removes and shows the next random question. The
 * questions not yet drawn are written back as JSON to the default preferences when the activity is
 * destroyed.
 */
package drarevel.app.trivia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity
{
	/**
	 * Pending task that hides the Correct!/Incorrect! message; holding replaces it on each call
	 * and keeps the reference so the earlier task can be cancelled with removeCallbacks.
	 */
	Runnable hide;
	
	// What to say after question is answered
	final String COR = "Correct!";
	final String INCOR = "Incorrect!";
	
	// Score holders
	AnswerActivity results = new AnswerActivity();
	/**
	 * results.hereiam receives numberRight after every answer, and val.setValues receives it once
	 * numberOn reaches numberTotal.
	 */
	Moving val = new Moving();
	
	// What questions are available
	ArrayList<String[]> questionTime = new ArrayList<String[]>();	
	
	// Correct answer of the current question
	public String here;
	
	Bundle bundle = new Bundle();

	// Stuff for counting 
	Random gen = new Random();
	/**
	 * numberRight counts matching answers and numberOn counts answered or skipped questions; the
	 * quiz ends when numberOn equals numberTotal. Both show as "x/20", e.g. after three answers
	 * with two right the labels read 3/20 and 2/20.
	 */
	public int numberRight = 0;
	public final int numberTotal = 20;
	public int numberOn = 0;

	// Indicate answered correctly or not
	boolean holdCheck = false;
	
	// Answer buttons, arrows and text views
	ImageButton parta, partb, partc,partd;	
	ArrayList<ImageButton> parts = new ArrayList<ImageButton>();
	ImageButton left, right;
	/**
	 * one to four show hope[1] to hope[4] and are also tap targets; quest shows hope[0], numbon
	 * the numberOn/20 progress, knowing the numberRight/20 score, and row the timed message.
	 */
	TextView one,two,three,four, quest, numbon, knowing, row;
	/**
	 * Current question: index 0 is the question, 1 to 4 the answer texts and 5 the correct
	 * answer's text, so every stored array needs at least six entries or reading hope[5] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[] hope;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// trivia layout
		setContentView(R.layout.activity_main);

		// questions held by the application
		questionTime = ((Trivia) getApplicationContext()).getQuestionTime();
		for(String[] e : questionTime)
		{
			// An array's toString prints its type and identity hash, not the question text.
			System.out.println(e.toString());
			Log.d("HERE", "afsd \t" + e.toString());
		}
		
		// getting the latest values still needed 
		String getem;
		// The saved number in the "Quests" file picks which JSON key of the "Quest" file is read:
		// 0 reads AllQuestions, 1 to 7 read one category each, and any other value, such as -1 or
		// 8, falls back to Questions.
		SharedPreferences preferences = getSharedPreferences("Quests",Context.MODE_PRIVATE);
		int num = preferences.getInt("Num", 0);
		if(num == 0)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("AllQuestions", null);
		}
		else if(num == 1)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("BonQuestions", null);
		}
		else if(num == 2)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("MaQuestions", null);
		}
		else if(num == 3)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("HisQuestions", null);
		}
		else if(num == 4)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("BioQuestions", null);
		}
		else if(num == 5)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("FTQuestions", null);
		}
		else if(num == 6)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("ChemQuestions", null);
		}
		else if(num == 7)
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("PhyQuestions", null);
		}
		else
		{
			preferences = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			getem = preferences.getString("Questions", null);
		}
		
		System.out.println(getem);
		
		// Adding all available questions to local array
		Gson gson = new Gson(); 
		// Gson returns null for a null or empty string: with no set stored yet the pool is empty.
		ArrayList<String[]> questions = gson.fromJson(getem, new TypeToken<ArrayList<String[]>>(){}.getType());
		System.out.println(questions);
		questionTime = questions != null ? questions : new ArrayList<String[]>();	
		
		ConnectivityManager cm = 
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
       // The connectivity result only picks which message is printed; nothing below reads anything
       // set in either branch.
       if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting() ||
               cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting()) 
       {
            System.out.println("I'm BAAAAAACK!"); 
       }
       else 
       {
             System.out.println("Never MIIIIIND!");
             SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
       }
		
		parts.add(parta );
		parts.add(partb );
		parts.add(partc );
		parts.add(partd );
		// Moves one randomly chosen entry to the end: with four entries nextInt(4) gives 0 to 3,
		// and 1 turns a,b,c,d into a,c,d,b.
		parts.add(parts.remove(gen.nextInt(parts.size())));
		
		// Defining answer buttons
		parta = (ImageButton)findViewById(R.id.button_a);
		partb = (ImageButton)findViewById(R.id.button_b);
		partc = (ImageButton)findViewById(R.id.button_d);
		partd = (ImageButton)findViewById(R.id.button_c);
	
		// Defining answer texts
		one = (TextView) findViewById(R.id.textView1);
		two = (TextView) findViewById(R.id.TextView01);
		three = (TextView) findViewById(R.id.TextView03);
		four = (TextView) findViewById(R.id.TextView02);
		
		// Defining arrows 
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		
		// Defining Questions text
		quest = (TextView)findViewById(R.id.question);
		numbon = (TextView)findViewById(R.id.onnumb);
		knowing = (TextView)findViewById(R.id.rightous);
		
		// Defining Correct/Incorrect textView mechanism
		row = (TextView)findViewById(R.id.row);
		// The message view starts hidden; holding makes it visible and schedules it to hide again.
		row.setVisibility(View.GONE);
		
		// Disable arrows 
		right.setEnabled(false);
		left.setEnabled(false);
		
		// Making them have the scrolling ability
		one.setMovementMethod(new ScrollingMovementMethod());
		two.setMovementMethod(new ScrollingMovementMethod());
		three.setMovementMethod(new ScrollingMovementMethod());
		four.setMovementMethod(new ScrollingMovementMethod());
			
		// Checking Wifi state
		WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		wifi.isWifiEnabled();
		Log.d("waekjdlshfjiohweaksdlhfiowekjadshfjkalsdljfak;sdfj", "" + questionTime.size());
		// questionTime1 refers to the same list object, so every remove from questionTime also
		// shrinks it, and onDestroy saves only the questions not yet drawn.
		questionTime1 = questionTime;
		
		// Finding a question
		try
		{
			// nextInt needs a positive bound and throws IllegalArgumentException when the pool is
			// empty; remove takes the drawn question out so an answer cannot bring it back.
			int temp = gen.nextInt(questionTime.size());
			hope = questionTime.remove(temp);
		}
		catch(ClassCastException e)
		{
			System.out.println(e);
		}
		catch(IllegalArgumentException e)
		{
			// An empty set has no question to draw: shows what nextquest shows when the pool runs
			// out, and the next answer opens the results.
			hope = new String[] {"No more questions!", "A", "B", "C", "D", ""};
		}
		
		//Initializing everything with information
		quest.setText(hope[0]);
		one.setText(hope[1]);
		two.setText(hope[2]);
		three.setText(hope[3]);
		four.setText(hope[4]);
		// Both counters start at 0/20.
		numbon.setText("" + numberOn + "/" + numberTotal);
		knowing.setText("" + numberRight + "/" + numberTotal);
		
		// Left arrow
		left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				// Unlike the answer path, this uses get rather than remove, so the shown question
				// stays in the pool and can be drawn again, while the skip still counts toward
				// numberOn.
				int temp = gen.nextInt(questionTime.size());
				hope = questionTime.get(temp);
				//Initializing everything with information
				quest.setText(hope[0]);
				one.setText(hope[1]);
				two.setText(hope[2]);
				three.setText(hope[3]);
				four.setText(hope[4]);
				parta.setEnabled(true);
				partb.setEnabled(true);
				partc.setEnabled(true);
				partd.setEnabled(true);

				// Question is answered 
				numberOn++;
				
				// Update numbers
				numbon.setText("" + numberOn + "/" + numberTotal);
				knowing.setText("" + numberRight + "/" + numberTotal);
				
				// All questions done
				if(numberOn == numberTotal)
				{
					// This path opens the results without the "right" extra that nextquest and the
					// right arrow add.
					Intent i = new Intent(MainActivity.this, AnswerActivity.class);
					startActivity(i);
					finish();
				}

				// Disable arrowsd
				right.setEnabled(false);
				left.setEnabled(false);

				// Remove arrows
				right.setVisibility(View.GONE);
				left.setVisibility(View.GONE);
			}	
		});
		
		// Right arrow
		right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Runs the same steps as nextquest, started from the right arrow instead of an
				// answer tap.
				results.hereiam = numberRight;
				
				// Question is answered 
				numberOn++;
				
				// Go to the results once all questions are answered
				if(numberOn == numberTotal)
				{
					val.setValues(numberRight);
					Intent i = new Intent(MainActivity.this, AnswerActivity.class);
					i.putExtra("right" ,numberRight);
					startActivity(i);
					finish();
					return;
				}
				if(!questionTime.isEmpty())
				{
					int temp = gen.nextInt(questionTime.size());
					hope = questionTime.remove(temp);
					//Initializing everything with information
					quest.setText(hope[0]);
					one.setText(hope[1]);
					two.setText(hope[2]);
					three.setText(hope[3]);
					four.setText(hope[4]);
				}
				else if(questionTime.isEmpty())
				{
					quest.setText("No more questions!");
					one.setText("A");
					two.setText("B");
					three.setText("C");
					four.setText("D");
					Intent i = new Intent(MainActivity.this, AnswerActivity.class);
					i.putExtra("right" , numberRight);
					startActivity(i);
					finish();
				}
				parta.setEnabled(true);
				partb.setEnabled(true);
				partc.setEnabled(true);
				partd.setEnabled(true);
				
				System.out.println(numberRight);
				
				// Update numbers
				numbon.setText("" + numberOn + "/" + numberTotal);
				knowing.setText("" + numberRight + "/" + numberTotal);
				
				// Disable arrows
				right.setEnabled(false);
				left.setEnabled(false);

				// Remove arrows
				right.setVisibility(View.GONE);
				left.setVisibility(View.GONE);
			}
		});
		
		one.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// correctCheck runs once per click: it adds one to numberRight on a match and leaves
				// the result in holdCheck, which holding then shows.
				if(correctCheck(one.getText().toString(),hope[5].toString(),hope))
				{
					// temp holds a view height; on a wrong answer it is replaced by the height of
					// the button whose text matches the correct answer.
					int temp = parta.getHeight();

					// Every answer disables all four buttons; nextquest enables them again once
					// the next question is loaded.
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = parta.getHeight();

					// here was just set by correctCheck to hope[5], so these compare the other
					// texts with the correct answer, ignoring case, and the first match wins.
					String bcheck = two.getText().toString();
					String ccheck = three.getText().toString();
					String dcheck = four.getText().toString();
					// Defining the non-answer buttons for animation
					if(bcheck.equalsIgnoreCase(here))
					{
						temp = partb.getHeight();
					}
					else if(ccheck.equalsIgnoreCase(here))
					{	
						temp = partc.getHeight();
					}
					else if(dcheck.equalsIgnoreCase(here))
					{
						temp = partd.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
				}
				// Passes the clicked view and this click's result, so the message matches it.
				holding(one, holdCheck);
				// The arrows are enabled here, but nextquest runs in the same click and disables
				// and hides them again.
				right.setEnabled(true);
				left.setEnabled(true);
				// Counts the answer and loads the next question at once; the message from holding
				// keeps showing for its two seconds over the new question.
				nextquest();
			}
			
		});
		
		parta.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) 
			{
				// The image button scores by the text of one, like tapping one itself, so either
				// view gives the same result.
				if(correctCheck(one.getText().toString(),hope[5].toString(),hope))
				{
					int temp = parta.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = parta.getHeight();

					String bcheck = two.getText().toString();
					String ccheck = three.getText().toString();
					String dcheck = four.getText().toString();
					// Defining the non-answer buttons for animation
					if(bcheck.equalsIgnoreCase(here))
					{
						temp = partb.getHeight();
					}
					else if(ccheck.equalsIgnoreCase(here))
					{	
						temp = partc.getHeight();
					}
					else if(dcheck.equalsIgnoreCase(here))
					{
						temp = partd.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
				}
				holding(one, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);
				nextquest();
			
			}
			
		});
		
		two.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(correctCheck(two.getText().toString(),hope[5].toString(),hope))
				{
					int temp = partb.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = partb.getHeight();
					
					String acheck = one.getText().toString();
					String ccheck = three.getText().toString();
					String dcheck = four.getText().toString();
					// Defining the non-answer buttons for animation
					if(acheck.equalsIgnoreCase(here))
					{
						temp = parta.getHeight();
					}
					else if(ccheck.equalsIgnoreCase(here))
					{	
						temp = partc.getHeight();
					}
					else if(dcheck.equalsIgnoreCase(here))
					{
						temp = partd.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
					
				}
				holding(two, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);
				nextquest();
				
			}
		});
		
		partb.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// partb scores by the text of two, the same check as tapping two.
				if(correctCheck(two.getText().toString(),hope[5].toString(),hope))
				{
					int temp = partb.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = partb.getHeight();
					
					String acheck = one.getText().toString();
					String ccheck = three.getText().toString();
					String dcheck = four.getText().toString();
					// Defining the non-answer buttons for animation
					if(acheck.equalsIgnoreCase(here))
					{
						temp = parta.getHeight();
					}
					else if(ccheck.equalsIgnoreCase(here))
					{	
						temp = partc.getHeight();
					}
					else if(dcheck.equalsIgnoreCase(here))
					{
						temp = partd.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
				}
				holding(two, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);
				nextquest();
			
			}
			
		});	
		
		three.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(correctCheck(three.getText().toString(),hope[5].toString(),hope))
				{
					int temp = partc.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = partc.getHeight();
					
					String acheck = one.getText().toString();
					String bcheck = two.getText().toString();
					String dcheck = four.getText().toString();
					// Defining the non-answer buttons for animation
					if(bcheck.equalsIgnoreCase(here))
					{
						temp = partb.getHeight();
					}
					else if(acheck.equalsIgnoreCase(here))
					{	
						temp = parta.getHeight();
					}
					else if(dcheck.equalsIgnoreCase(here))
					{
						temp = partd.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
					
				}
				holding(three, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);
				nextquest();
			}
			
		});
		
		partc.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// partc, bound to button_d, scores by the text of three.
				if(correctCheck(three.getText().toString(),hope[5].toString(),hope))
				{
					int temp = partc.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = partc.getHeight();
					
					String acheck = one.getText().toString();
					String bcheck = two.getText().toString();
					String dcheck = four.getText().toString();
					// Defining the non-answer buttons for animation
					if(bcheck.equalsIgnoreCase(here))
					{
						temp = partb.getHeight();
					}
					else if(acheck.equalsIgnoreCase(here))
					{	
						temp = parta.getHeight();
					}
					else if(dcheck.equalsIgnoreCase(here))
					{
						temp = partd.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
				}
				holding(three, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);
				nextquest();				
			}
			
		});
		
		four.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(correctCheck(four.getText().toString(),hope[5].toString(),hope))
				{
					int temp = partd.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = partd.getHeight();
					
					String bcheck = two.getText().toString();
					String ccheck = three.getText().toString();
					String acheck = one.getText().toString();
					// Defining the non-answer buttons for animation
					if(bcheck.equalsIgnoreCase(here))
					{
						temp = partb.getHeight();
					}
					else if(ccheck.equalsIgnoreCase(here))
					{	
						temp = partc.getHeight();
					}
					else if(acheck.equalsIgnoreCase(here))
					{
						temp = parta.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					

				}
				holding(four, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);
				nextquest();
			}
			
		});
		
		partd.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// partd, bound to button_c, scores by the text of four.
				if(correctCheck(four.getText().toString(),hope[5].toString(),hope))
				{
					int temp = partd.getHeight();

					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
				}
				else
				{
					int temp = partd.getHeight();
					
					String bcheck = two.getText().toString();
					String ccheck = three.getText().toString();
					String acheck = one.getText().toString();
					// Defining the non-answer buttons for animation
					if(bcheck.equalsIgnoreCase(here))
					{
						temp = partb.getHeight();
					}
					else if(ccheck.equalsIgnoreCase(here))
					{	
						temp = partc.getHeight();
					}
					else if(acheck.equalsIgnoreCase(here))
					{
						temp = parta.getHeight();
					}
					
					parta.setEnabled(false);
					partb.setEnabled(false);
					partc.setEnabled(false);
					partd.setEnabled(false);
					
					
				}
				holding(four, holdCheck);
				right.setEnabled(true);
				left.setEnabled(true);	
				nextquest();
			}
			
		});
	}

    /**
     * Shows the correct/incorrect message for a while, based on holdCheck
     * @param button -- ImageButton the clicked button
     */
	private void holding(ImageButton button)
	{
		// Reads the shared holdCheck, so it must run after correctCheck for the message to match
		// the latest answer.
		if(holdCheck)
		{
			row.setText(COR);
		}
		else if(!holdCheck)
		{
			row.setText(INCOR);
		}
		// A new Runnable each call; an earlier pending one is dropped so it can't hide this message early.
		row.removeCallbacks(hide);
		hide = new Runnable()
			{			
				@Override
				public void  run()
				{
					row.setVisibility(View.GONE);
				}			
			};		
			// The view is shown first; the posted Runnable hides it 2000 ms later on the UI
			// thread.
			row.setVisibility(View.VISIBLE);
			row.postDelayed(hide, 2000);
	}

	/**
     * Shows the correct/incorrect message for a while
     * @param button -- TextView the clicked answer
     * @param isCorrect -- whether the answer was correct
     */
	private void holding(TextView button, boolean isCorrect)
	{
		String bcheck = two.getText().toString();
		String ccheck = three.getText().toString();
		String acheck = one.getText().toString();
		String dcheck = four.getText().toString();

		if(!hope[5].equals(acheck) && !hope[5].equals(bcheck) && !hope[5].equals(ccheck) && hope[5].equals(dcheck))
		{

		}
		// Only isCorrect decides the message. Example: a tap at 0 s and another at 1 s cancels the
		// first hide, so the message stays until 3 s.
		if(isCorrect)
		{
			row.setText(COR);
		}
		else if(!isCorrect)
		{
			row.setText(INCOR);
		}
		row.removeCallbacks(hide);
		hide = new Runnable()
			{			
				@Override
				public void  run()
				{
					row.setVisibility(View.GONE);
				}			
			};		
			row.setVisibility(View.VISIBLE);
			row.postDelayed(hide, 2000);
		
	}
	
	 /**
     * Increments the score if the chosen answer is the correct one
     * @param answer -- String the possible answer
     * @param choice -- String the correct answer
     * @param full -- String[] the current question
     * @return: true if correctly chosen false otherwise
     */
	private boolean correctCheck(String answer, String choice, String[] full)
	{
		// holdCheck is reset first, so a wrong answer never keeps the true left by the previous
		// question.
		boolean yon = false;
		
		holdCheck = false;
		
		// The comparison ignores case, so "Paris" matches a stored "paris"; numberRight rises by
		// one for each matching call.
		if(answer.equalsIgnoreCase(choice))
		{

			yon = true;
				
			numberRight++;
			holdCheck =true;
		}
		// here is set whether or not the answer matched, and the handlers read it right after this
		// returns.
		here = full[5];
		return yon;
	}
	
	/**
	 * Counts one answered question, then ends the quiz or shows the next one. With five stored
	 * questions, onCreate draws one and leaves four, answers one to four draw the rest, and the
	 * fifth answer finds the pool empty and opens the results at numberOn 5.
	 */
	private void nextquest()
	{
		results.hereiam = numberRight;
		
		// Question is answered 
		numberOn++;
			
		// Go to the results once all questions are answered
		if(numberOn == numberTotal)
		{
			val.setValues(numberRight);
			Intent i = new Intent(MainActivity.this, AnswerActivity.class);
			i.putExtra("right", numberRight);
			startActivity(i);
			finish();
			return;
		}
		if(!questionTime.isEmpty())
		{
			int temp = gen.nextInt(questionTime.size());
			hope = questionTime.remove(temp);
			// Initializing everything with information

			quest.setText(hope[0]);
			one.setText(hope[1]);		
			two.setText(hope[2]);
			three.setText(hope[3]);
			four.setText(hope[4]);
		}
		else if(questionTime.isEmpty())
		{
			quest.setText("No more questions!");
			one.setText("A");
			two.setText("B");
			three.setText("C");
			four.setText("D");
			// finish does not return, so the lines after this block still run and update the
			// closing screen.
			Intent i = new Intent(MainActivity.this, AnswerActivity.class);
			i.putExtra("right" , numberRight);
			startActivity(i);
			finish();
		}
		// Enabled again for the new question after the handler disabled them.
		parta.setEnabled(true);
		partb.setEnabled(true);
		partc.setEnabled(true);
		partd.setEnabled(true);
		
		System.out.println(numberRight);
		// Update numbers
		numbon.setText("" + numberOn + "/" + numberTotal);
		knowing.setText("" + numberRight + "/" + numberTotal);

		// Each loaded question disables and removes the arrows; nothing in this class sets them
		// visible again.
		right.setEnabled(false);
		left.setEnabled(false);

		// Remove arrows
		right.setVisibility(View.GONE);
		left.setVisibility(View.GONE);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Saves the undrawn questions as JSON under "questions" in the default preferences, a
	 * different store from the "Quest" file that onCreate reads.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		
		Gson gs = new Gson();
		String value = gs.toJson(questionTime1);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		sharedPrefs.edit().putString("questions", value).commit();
	}
	
	Runnable startCheck;
	/**
	 * Once onCreate has run, this is the same list as questionTime; onDestroy serializes it.
	 */
	ArrayList<String[]> questionTime1 = new ArrayList<String[]>();
	SharedPreferences.Editor sharedPrefEdit;
	SharedPreferences sharedPref; 
	SharedPreferences sharedPrefs;
	int hike;
	ProgressDialog progress;
	ArrayList<Integer> numbing = new ArrayList<Integer>();
	  
	/**
	 * Stores the array as flat keys in the "preferencename" file: the length under name_size and
	 * each item under name_index, e.g. saving {"x","y"} as q gives q_size 2, q_0 x, q_1 y; returns
	 * whether commit succeeded.
	 */
	public boolean saveArray(String[] array, String arrayName, Context mContext) 
	{
		 SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE); 
		 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 
		 editor.putInt(arrayName + "_size", array.length); 
		 
		 for(int i=0; i<array.length; i++) 
		 {
			 editor.putString(arrayName + "_" + i, array[i]); 
		 }
		 return editor.commit(); 
	}
	
	
	/**
	 * Reads back the saveArray layout from the file given by name, so it finds saved items only
	 * when name is "preferencename"; a missing size gives an empty array, and a missing item
	 * leaves null in its slot.
	 */
	public String[] loadArray(String arrayName, Context mContext, String name)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(name, Context.MODE_PRIVATE); 
		int size = prefs.getInt(arrayName + "_size", 0); 
		String array[] = new String[size]; 
		 
		for(int i=0; i<size; i++) 
			 array[i] = prefs.getString(arrayName + "_" + i, null);
		return array; 
	}
	
    /**
     * Twenty six-slot arrays, questans through questans19, each shaped like hope.
     */
    String[]questans = new String[6];
	
	String[]questans1 = new String[6];
	String[]questans2 = new String[6];
	String[]questans3 = new String[6];
	String[]questans4 = new String[6];
	
	String[]questans5 = new String[6];
	String[]questans6 = new String[6];
	String[]questans7 = new String[6];
	String[]questans8 = new String[6];
	
	String[]questans9 = new String[6];
	String[]questans10 = new String[6];
	String[]questans11 = new String[6];
	String[]questans12 = new String[6];
	
	String[]questans13 = new String[6];
	String[]questans14 = new String[6];
	String[]questans15 = new String[6];
	String[]questans16 = new String[6];
	
	String[]questans17 = new String[6];
	String[]questans18 = new String[6];
	String[]questans19 = new String[6];
	
}
