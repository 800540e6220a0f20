package info.androidhive.slidingmenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import recharge.RechargeServer;

/** Starts the stand-in server with its own accounts for each test class, and drives the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class Support {
	static final String RETAILER = "1001", PASSWORD = "1234", MOBILE = "9876543210";
	static final String OTHER = "1002", OTHER_PASSWORD = "5678", OTHER_MOBILE = "9876543211";
	/** An account with nothing done yet: no balance, no recharges. */
	static final String NEWCOMER = "1003";
	/** An account whose password holds characters that a URL must encode. */
	static final String SYMBOLS = "1004", SYMBOLS_PASSWORD = "p&ss#1", SYMBOLS_MOBILE = "9000000004";
	static RechargeServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = RechargeServer.start(RETAILER + " " + PASSWORD + " " + MOBILE + " 500\n"
				+ OTHER + " " + OTHER_PASSWORD + " " + OTHER_MOBILE + " 100\n" + NEWCOMER + " 3333 9000000003 0\n"
				+ SYMBOLS + " " + SYMBOLS_PASSWORD + " " + SYMBOLS_MOBILE + " 100\n");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** What a successful login leaves behind, for the screens behind it. */
	static void loggedIn(String userId, String password, String mobile) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("userid", userId).putString("password", password).putString("Mobile", mobile)
				.commit();
	}

	static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Starts the activity that the given one asked for. */
	static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's background calls end and their answers show, until probe gives a value. */
	static <T> T await(Supplier<T> probe) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			T t = probe.get();
			if (t != null) {
				return t;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the app showed no answer");
	}

	/** The dialog that follows the progress dialog. */
	static Dialog reply() throws InterruptedException {
		return await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : d;
		});
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> view, int position) {
		view.performItemClick(null, position, position);
		idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/** The rows of a table, each as its cells' texts joined by a space. */
	static List<String> rows(TableLayout table) {
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			StringBuilder s = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++) {
				s.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
			}
			rows.add(s.toString());
		}
		return rows;
	}
}
