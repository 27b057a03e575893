/*
 * Drives ChoiceActivity's category buttons against a SheetStub, reached by pointing the HTTPS
 * proxy system properties at it. A tap shows a Please Wait dialog while the fetch runs off the
 * main thread, and opened idles the main looper until MainActivity is started. fetch takes a
 * snapshot of the worksheet and of the update count first. It then checks the stored questions
 * against a replay of the fetch's G-column updates, and checks that the live sheet ends equal to
 * that replay. Other tests cover a fetch that cannot connect and a device with no network.
 */
package drarevel.app.trivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.SheetStub;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {

	private static final String TRIVIA = "Copy of Copy of Trivia";

	private final Trivia app = (Trivia) RuntimeEnvironment.getApplication();
	private final SharedPreferences quest = app.getSharedPreferences("Quest", Context.MODE_PRIVATE);

	private static void proxyPort(int port) {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
	}

	/** Lets the fetch run and its result reach the main thread; returns the activity it opened. */
	private static Intent opened(ChoiceActivity chooser) throws InterruptedException {
		// At most 1200 rounds of 50 ms, about 60 s; each round drains the main looper so a posted
		// result can start the quiz.
		for (int wait = 0; wait < 1200; wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(chooser).getNextStartedActivity();
			if (next != null) {
				assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
				assertTrue(chooser.isFinishing());
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the quiz did not open");
	}

	@Test
	public void aCategoryLoadsItsWorksheetFlipsTheUsedFlagsAndOpensTheQuiz() throws Exception {
		SheetStub stub = new SheetStub(Paths.get("stubs", "sheets.txt"));
		proxyPort(stub.start(0));
		try {
			// Each call gives the button, category number, worksheet title and the prefs key the
			// set is stored under; for example, code 7 reads Geography and writes PhyQuestions.
			fetch(stub, R.id.mathq, 2, "Math", "MaQuestions");
			fetch(stub, R.id.geographyq, 7, "Geography", "PhyQuestions");
		} finally {
			stub.stop();
		}
	}

	private void fetch(SheetStub stub, int button, int code, String worksheet, String key) throws Exception {
		List<String[]> rows = stub.rows(TRIVIA, code);
		// Updates recorded before this tap are skipped in the replay, since one stub serves both
		// categories.
		int seen = stub.updates().size();
		ChoiceActivity chooser = Robolectric.setupActivity(ChoiceActivity.class);
		chooser.findViewById(button).performClick();
		// A second tap while the fetch runs is let go: the first category is loaded.
		chooser.findViewById(R.id.allq).performClick();
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wait.isShowing());
		assertEquals("Please Wait", shadowOf(wait).getTitle());
		opened(chooser);
		assertFalse(wait.isShowing());

		// The stored set is a JSON array of 20 rows of six strings.
		String[][] stored = new Gson().fromJson(quest.getString(key, null), String[][].class);
		assertEquals(20, stored.length);
		assertEquals(code, app.getSharedPreferences("Quests", 0).getInt("Num", -1));
		// Replays the fetch's updates on the worksheet as it was: each taken row was FALSE and is
		// the next stored question; each TRUE row met is set back to FALSE.
		int taken = 0;
		boolean metUsed = false;
		List<String> updates = stub.updates();
		for (String update : updates.subList(seen, updates.size())) {
			Matcher cell = Pattern.compile(worksheet + "!G(\\d+)=(TRUE|FALSE)").matcher(update);
			assertTrue(update, cell.matches());
			// Row numbers in the update start at 1, while the list starts at 0.
			String[] row = rows.get(Integer.parseInt(cell.group(1)) - 1);
			if (cell.group(2).equals("TRUE")) {
				assertEquals("FALSE", row[6]);
				// TRUE updates come in storing order: the nth one marks the row whose first six
				// cells are stored question n.
				assertArrayEquals(Arrays.copyOf(row, 6), stored[taken++]);
			} else {
				assertEquals("TRUE", row[6]);
				metUsed = true;
			}
			// Applying each update to the snapshot lets a row changed twice be checked against its
			// newer value.
			row[6] = cell.group(2);
		}
		assertEquals(stored.length, taken);
		// At least one row already marked TRUE must have been met and set back.
		assertTrue(metUsed);
		// The sheet after the fetch must equal the snapshot with every update replayed.
		List<String[]> now = stub.rows(TRIVIA, code);
		for (int i = 0; i < rows.size(); i++) {
			assertArrayEquals(rows.get(i), now.get(i));
		}
	}

	@Test
	public void aFailedFetchIsCaughtAndTheQuizStillOpens() throws Exception {
		// Binding and then closing a socket leaves a port that nothing listens on, so the proxy
		// connection is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			proxyPort(free.getLocalPort());
		}
		ChoiceActivity chooser = Robolectric.setupActivity(ChoiceActivity.class);
		chooser.findViewById(R.id.sportq).performClick();
		Intent next = opened(chooser);
		// ChemQuestions is the key the sport category would write.
		assertNull(quest.getString("ChemQuestions", null));
		// With no set ever stored, the quiz says so instead of failing.
		MainActivity quiz = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("No more questions!", ((TextView) quiz.findViewById(R.id.question)).getText().toString());
	}

	@Test
	public void offlineTheQuizOpensAtOnceWithoutFetching() {
		ArrayList<String[]> set = new ArrayList<>();
		set.add(new String[] {"Stored?", "a", "b", "c", "d", "a"});
		app.setQuestionTime(set, 4);
		ConnectivityManager networks = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(networks).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		ChoiceActivity chooser = Robolectric.setupActivity(ChoiceActivity.class);
		chooser.findViewById(R.id.allq).performClick();
		// Offline, the quiz starts during the click itself, with no looper idling and no wait
		// dialog.
		Intent next = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(chooser.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A Wi-Fi-only device has no mobile network at all; the quiz opens on the stored set.
		shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		chooser = Robolectric.setupActivity(ChoiceActivity.class);
		chooser.findViewById(R.id.scienceq).performClick();
		next = shadowOf(chooser).getNextStartedActivity();
		MainActivity quiz = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The set stored under category 4 is shown even though science was tapped.
		assertEquals("Stored?", ((TextView) quiz.findViewById(R.id.question)).getText().toString());
	}
}
