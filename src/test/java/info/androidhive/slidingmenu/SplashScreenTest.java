/*
 * Launches the splash activity, runs its delayed work, starts the activity it asked for, checks
 * that it is the login screen, and renders that screen's window to a PNG file.
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start, as the README gives it: splash, fade, then the login screen, saved as target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest extends Support {

	@Test
	public void fadeEndsOnTheLoginScreen() throws Exception {
		SplashScreen splash = launch(SplashScreen.class);
		// Delayed messages wait for the paused main looper's clock; without this advance, next
		// finds no started activity and fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		Activity login = next(splash);
		assertEquals(LoginActivity.class, login.getClass());
		System.out.println("Started: " + login.getClass().getSimpleName());
		View screen = login.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and the stream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
