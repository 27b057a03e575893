/*
 * Tests answering in MainActivity on generated question sets. quiz stores the set with category 3
 * and records each question's right answer in correct, keyed by question text. pair uses that map
 * to find the right answer, or a wrong one, for whatever question is on screen. Answers are tapped
 * on either the text view or its button. play collects the results intents started, which lets
 * tests count how often the results screen opens.
 */
package drarevel.app.trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/** Each answer text view, by the id of the button that stands beside it. */
	private static final int[][] PAIRS = {{R.id.textView1, R.id.button_a}, {R.id.TextView01, R.id.button_b},
			{R.id.TextView03, R.id.button_d}, {R.id.TextView02, R.id.button_c}};

	private final Map<String, String> correct = new HashMap<>();

	/** Stores a set of size questions as getData does and opens the quiz on it. */
	private ActivityController<MainActivity> quiz(int size) {
		ArrayList<String[]> set = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			// Column 5 repeats one of the four options: for i = 5, 5 % 4 = 1 picks b, giving b5.
			set.add(new String[] {"Q" + i, "a" + i, "b" + i, "c" + i, "d" + i, "abcd".charAt(i % 4) + "" + i});
			correct.put("Q" + i, set.get(i)[5]);
		}
		((Trivia) RuntimeEnvironment.getApplication()).setQuestionTime(set, 3);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static String text(MainActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** The pair (text view, button) whose text is, or is not, the right answer. */
	private int[] pair(MainActivity quiz, boolean right) {
		String answer = correct.get(text(quiz, R.id.question));
		for (int[] pair : PAIRS) {
			// Returns the first pair whose text equals the answer when right is true, otherwise
			// the first pair whose text differs.
			if (text(quiz, pair[0]).equals(answer) == right) {
				return pair;
			}
		}
		throw new AssertionError("no such answer");
	}

	@Test
	public void answersMoveTheCountersAndShowWhetherTheyWereRight() {
		MainActivity quiz = quiz(5).get();
		String first = text(quiz, R.id.question);
		assertEquals("0/20", text(quiz, R.id.onnumb));

		// Tapping the text view counts as an answer just like tapping the button.
		quiz.findViewById(pair(quiz, true)[0]).performClick();
		assertEquals("Correct!", text(quiz, R.id.row));
		assertTrue(quiz.findViewById(R.id.row).isShown());
		String second = text(quiz, R.id.question);
		quiz.findViewById(pair(quiz, false)[1]).performClick();
		assertEquals("Incorrect!", text(quiz, R.id.row));

		// The counters stay out of 20 even though the set holds 5.
		assertEquals("2/20", text(quiz, R.id.onnumb));
		assertEquals("1/20", text(quiz, R.id.rightous));
		String third = text(quiz, R.id.question);
		assertTrue(correct.containsKey(third));
		assertFalse(third.equals(first) || third.equals(second));
		// The feedback row is hidden once about 2 s of looper time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(View.GONE, quiz.findViewById(R.id.row).getVisibility());
	}

	/** Answers count questions, right or wrong in turn, and returns the results screens opened. */
	private ArrayList<Intent> play(MainActivity quiz, int count) {
		for (int i = 0; i < count; i++) {
			// Answer i is wrong when i % 3 == 0, so of 20 answers i = 0, 3, ..., 18 are wrong: 7
			// wrong and 13 right. i % 2 alternates between the text view and the button.
			quiz.findViewById(pair(quiz, i % 3 != 0)[i % 2]).performClick();
		}
		ArrayList<Intent> results = new ArrayList<>();
		for (Intent next; (next = shadowOf(quiz).getNextStartedActivity()) != null;) {
			assertEquals(AnswerActivity.class.getName(), next.getComponent().getClassName());
			results.add(next);
		}
		return results;
	}

	@Test
	public void twentyAnswersOpenTheResultsOnceWithTheRightCount() {
		MainActivity quiz = quiz(20).get();
		ArrayList<Intent> results = play(quiz, 20);
		assertEquals(1, results.size());
		assertEquals(13, results.get(0).getIntExtra("right", -1));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void aSmallSetOpensTheResultsWhenThePoolRunsOut() {
		MainActivity quiz = quiz(3).get();
		// With 3 questions, two answers open nothing, and the third runs the pool out.
		assertTrue(play(quiz, 2).isEmpty());
		ArrayList<Intent> results = play(quiz, 1);
		assertEquals(1, results.size());
		assertNotNull(results.get(0).getExtras());

		MainActivity none = quiz(0).get();
		assertEquals("No more questions!", text(none, R.id.question));
		// An empty set shows the message, and one tap opens the results.
		assertEquals(1, play(none, 1).size());
	}

	@Test
	public void closingSavesTheQuestionsNotYetAsked() {
		ActivityController<MainActivity> controller = quiz(5);
		MainActivity quiz = controller.get();
		ArrayList<String> asked = new ArrayList<>();
		asked.add(text(quiz, R.id.question));
		play(quiz, 1);
		asked.add(text(quiz, R.id.question));
		// Destroying the activity saves the questions left, under questions in the default
		// preferences.
		controller.pause().stop().destroy();

		String saved = PreferenceManager.getDefaultSharedPreferences(quiz).getString("questions", null);
		String[][] left = new Gson().fromJson(saved, String[][].class);
		// 5 questions less the 2 shown: the one on screen is already out of the pool, though it
		// was never answered.
		assertEquals(3, left.length);
		for (String[] question : left) {
			assertTrue(correct.containsKey(question[0]));
			assertFalse(asked.contains(question[0]));
		}
	}
}
