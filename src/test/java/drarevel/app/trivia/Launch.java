/*
 * Launches the activity that the manifest's launcher intent names, lets the main looper run, then
 * prints the tree of views that carry app ids. It then draws the window into a bitmap and saves it
 * as a PNG. Native graphics mode is what makes the drawing produce real pixels.
 */
package drarevel.app.trivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as a device does (its Application, then the LAUNCHER activity that
 * the manifest names), prints the views on screen and saves a picture of it under target/.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Launcher: " + launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Runs the tasks the activity posted, so the layout has its final size before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = screen.getWindow().getDecorView();
		print(root, "");
		// Width and height come from the laid-out decor view; createBitmap rejects a size of zero.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and target/ must exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/launch.png");
	}

	private static void print(View view, String indent) {
		// Keeps only views whose id is in the app's resource package, where ids start with 0x7f. A
		// view with no id has id -1, whose top byte is 0xff, and framework ids differ too, so
		// neither is printed.
		if (view.getId() >>> 24 == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			CharSequence description = view.getContentDescription();
			System.out.println(indent + view.getClass().getSimpleName() + " id/"
					+ view.getResources().getResourceEntryName(view.getId()) + text
					+ (description != null ? " (" + description + ")" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are visited even under a group that was not printed, two more spaces
				// deep.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
