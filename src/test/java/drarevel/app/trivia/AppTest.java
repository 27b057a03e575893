/*
 * Robolectric tests of the trivia screens' navigation and of the app's stored state. Activities
 * are built by Robolectric, and a screen change is checked through the shadow's queue of started
 * intents: the target class of the next intent, and whether the source activity is finishing.
 * Question sets are put in place with Trivia.setQuestionTime before the activity that reads them
 * is built.
 */
package drarevel.app.trivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Trivia app = (Trivia) RuntimeEnvironment.getApplication();

	/**
	 * Takes the next started intent off the shadow's queue, so each call consumes one; if nothing
	 * was started, the call fails on the null intent.
	 */
	private static Intent assertOpened(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void titleStartButtonOpensTheChooserAndClosesTheTitle() {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		title.findViewById(R.id.starting).performClick();
		assertOpened(title, ChoiceActivity.class);
		assertTrue(title.isFinishing());
	}

	@Test
	public void aboutItemOpensTheAboutPageWhichShowsWhatTheAppIs() {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		assertTrue(shadowOf(title).clickMenuItem(R.id.about));
		Intent next = assertOpened(title, AboutPage.class);
		assertTrue(title.isFinishing());
		// The intent the title started is passed in, so the page is built as that tap would open
		// it.
		AboutPage about = Robolectric.buildActivity(AboutPage.class, next).setup().get();
		assertTrue(shownText(about).contains("Trivia"));
	}

	private static String shownText(Activity activity) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches ignoring case, while the caller checks with a case-sensitive
		// contains, so a text holding only lowercase trivia fails; every hit is cast to TextView.
		activity.getWindow().getDecorView().findViewsWithText(found, "Trivia", View.FIND_VIEWS_WITH_TEXT);
		StringBuilder all = new StringBuilder();
		for (View v : found) {
			all.append(((TextView) v).getText());
		}
		return all.toString();
	}

	private AnswerActivity results(int right) {
		// The score reaches AnswerActivity as the int extra right, shown out of 20.
		Intent intent = new Intent(app, AnswerActivity.class).putExtra("right", right);
		return Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void resultsShowTheScoreAndTheMessageOfItsBand() {
		AnswerActivity none = results(0);
		assertEquals("0/20", text(none, R.id.frequency));
		assertEquals("Wow...That was terrible.", text(none, R.id.gon));
		// Scores 0, 12 and 20 each fall in a different message band.
		assertEquals("Good Job!", text(results(12), R.id.gon));
		AnswerActivity all = results(20);
		assertEquals("20/20", text(all, R.id.frequency));
		assertEquals("Perfect!", text(all, R.id.gon));
	}

	@Test
	public void resultsNewGameOpensTheChooserAndQuitCloses() {
		AnswerActivity again = results(7);
		again.findViewById(R.id.newgame).performClick();
		assertOpened(again, ChoiceActivity.class);
		assertTrue(again.isFinishing());
		// A fresh activity is built, since the first one is already finishing.
		AnswerActivity quit = results(7);
		quit.findViewById(R.id.quit).performClick();
		assertTrue(quit.isFinishing());
		assertNull(shadowOf(quit).getNextStartedActivity());
	}

	@Test
	public void splashOpensTheQuizAfterItsDelay() throws Exception {
		ArrayList<String[]> set = new ArrayList<>();
		set.add(new String[] {"2+2?", "3", "4", "5", "6", "4"});
		app.setQuestionTime(set, 2);
		Splashing splash = Robolectric.setupActivity(Splashing.class);
		assertTrue(splash.findViewById(R.id.imageView1).isShown());
		// The delay runs in real time here, not looper time: nothing has started after 2 s, and
		// MainActivity has started by 4 s.
		Thread.sleep(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Thread.sleep(2000);
		Intent next = assertOpened(splash, MainActivity.class);
		MainActivity quiz = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("2+2?", text(quiz, R.id.question));
	}

	@Test
	public void saveArrayThenLoadArrayGivesTheArrayBack() {
		// A bare instance that is never attached; both methods take the app as their context.
		MainActivity main = new MainActivity();
		String[] saved = {"one", "two", "three"};
		assertTrue(main.saveArray(saved, "list", app));
		assertArrayEquals(saved, main.loadArray("list", app, "preferencename"));
		// A key never saved gives an empty array, not null.
		assertEquals(0, main.loadArray("never", app, "preferencename").length);
	}

	@Test
	public void setQuestionTimeStoresTheListUnderItsCategoryKey() {
		ArrayList<String[]> set = new ArrayList<>();
		set.add(new String[] {"Q", "a", "b", "c", "d", "a"});
		// Category 7 stores its set under PhyQuestions and the number under Num.
		app.setQuestionTime(set, 7);
		SharedPreferences quest = app.getSharedPreferences("Quest", Context.MODE_PRIVATE);
		assertEquals(new Gson().toJson(set), quest.getString("PhyQuestions", null));
		assertEquals(7, app.getSharedPreferences("Quests", 0).getInt("Num", -1));
		assertEquals(set, app.getQuestionTime());

		// An empty list still updates Num to 8 but leaves the stored set in place: one key
		// remains, and it is not an empty JSON array.
		app.setQuestionTime(new ArrayList<String[]>(), 8);
		assertEquals(8, app.getSharedPreferences("Quests", 0).getInt("Num", -1));
		assertEquals(1, quest.getAll().size());
		assertFalse(quest.getString("PhyQuestions", "").equals("[]"));
	}

	@Test
	public void adsfPrintsHi() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			adsf.main(new String[0]);
		} finally {
			// Restored in finally, so a throwing main leaves System.out as it was for later tests.
			System.setOut(old);
		}
		assertEquals("HI", out.toString().trim());
	}
}
