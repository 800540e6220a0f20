/*
 * Tests the server-backed report screens: registration, top 100, retailer transaction, complaint,
 * ledger and recharge status. Each test stores a login, launches the main screen, opens a tile or
 * drawer row, and waits for the answer dialog or table. Some tests stop the server to reach the
 * retry alert. Others use an account whose credentials need URL encoding, or hold background tasks
 * until after recreation.
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.elvono.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration, top 100, retailer transactions, complaint, ledger. */
public class ReportsTest extends Support {

	/**
	 * Stores the credentials before launching, so each call yields a main screen logged in as that
	 * user.
	 */
	private static MainActivity main(String userId, String password, String mobile) {
		loggedIn(userId, password, mobile);
		return launch(MainActivity.class);
	}

	/**
	 * Returns the view of whatever fragment the tile put in frame_container.
	 */
	private static View tile(MainActivity main, int tile) {
		tap((GridView) main.findViewById(R.id.gridView1), tile);
		return main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	private static List<String> table(Activity screen) throws InterruptedException {
		TableLayout table = (TableLayout) screen.findViewById(R.id.table_main_tm);
		return await(() -> table.getChildCount() > 0 ? rows(table) : null);
	}

	/**
	 * Registers through tile 2 from a fresh retailer session and returns the reply dialog's text.
	 */
	private static String register(String name, String mobile) throws InterruptedException {
		View form = tile(main(RETAILER, PASSWORD, MOBILE), 2);
		((EditText) form.findViewById(R.id.name)).setText(name);
		((EditText) form.findViewById(R.id.mobileno)).setText(mobile);
		click(form.findViewById(R.id.recharge_button));
		return text(reply(), R.id.tableRow);
	}

	@Test
	public void registrationMakesAnAccountThatLogsInAndRefusesATakenMobile() throws Exception {
		// The reply carries the new numeric user id and password. Logging in with them and the
		// same mobile proves the account exists.
		Matcher m = Pattern.compile("User ID (\\d+) Password (\\d+)").matcher(register("Ravi Kumar", "9811122233"));
		assertTrue(m.find());
		LoginActivity login = launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.setuserid)).setText(m.group(1));
		((EditText) login.findViewById(R.id.setpassword)).setText(m.group(2));
		((EditText) login.findViewById(R.id.setmbno)).setText("9811122233");
		click(login.findViewById(R.id.setsave));
		assertEquals("LOGIN SUCCESSFUL", shadowOf((AlertDialog) reply()).getMessage().toString());

		// A second registration with the same mobile must fail even under a different name.
		assertTrue(register("Someone Else", "9811122233").startsWith("Registration FAILED"));
	}

	@Test
	public void topHundredListsTheRechargesInEightColumns() throws Exception {
		// The recharge is sent before launch, so the list that tile 3 fetches when it opens
		// already holds it.
		server.reply(RETAILER, PASSWORD, "91" + MOBILE, "BSNL 9444455555 20");
		MainActivity main = main(RETAILER, PASSWORD, MOBILE);
		tile(main, 3);
		List<String> rows = table(main);
		assertEquals("S.No Mobile Number Amount Status DATE TIME PROVIDER Transaction ID Balance", rows.get(0));
		// Beyond the six columns shared with the other tables, the row adds the provider, a
		// numeric transaction id and the retailer's current balance.
		assertTrue(rows.get(1), rows.get(1).matches("1 9444455555 20 SUCCESS \\S+ \\S+ BSNL \\d+ " + server.balance(RETAILER)));
	}

	@Test
	public void topHundredWithoutRechargesSaysSo() throws Exception {
		// A user with no recharges gets an alert instead of a table.
		tile(main(NEWCOMER, "3333", "9000000003"), 3);
		assertEquals("Recharge Transaction Not Found", shadowOf((AlertDialog) reply()).getMessage().toString());
	}

	/** Opens Retailer Transaction from the home grid or the menu and asks for a mobile. */
	private static MainActivity retailer(MainActivity main, boolean fromMenu, String mobile) {
		if (fromMenu) {
			tap((ListView) main.findViewById(R.id.list_slidermenu), 2);
		} else {
			tile(main, 4);
		}
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ((TableRow) ask.findViewById(R.id.tableRow1)).getChildAt(0)).setText(mobile);
		click(ask.findViewById(R.id.BTN_OK));
		return main;
	}

	@Test
	public void retailerTransactionListsTheRetailersRecharges() throws Exception {
		server.reply(OTHER, OTHER_PASSWORD, "91" + OTHER_MOBILE, "AIRTEL 9555566666 10");
		// Both routes must produce the same header and row.
		for (boolean fromMenu : new boolean[] { false, true }) {
			List<String> rows = table(retailer(main(RETAILER, PASSWORD, MOBILE), fromMenu, OTHER_MOBILE));
			assertEquals("S.No Mobile Number Amount Status DATE TIME", rows.get(0));
			assertTrue(rows.get(1), rows.get(1).matches("1 9555566666 10 SUCCESS \\S+ \\S+"));
		}
	}

	@Test
	public void retailerTransactionOfAnUnknownMobileAlertsAndAnEmptyOneAsks() throws Exception {
		retailer(main(RETAILER, PASSWORD, MOBILE), true, "9000000999");
		assertTrue(shadowOf((AlertDialog) reply()).getMessage().toString().contains("not"));
		retailer(main(RETAILER, PASSWORD, MOBILE), false, "");
		assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void retailerTransactionWithoutTheServerSaysToTryAgain() throws Exception {
		// With the server stopped, both routes must show the retry alert. The finally block
		// restarts the server so later tests still have it.
		stopServer();
		try {
			for (boolean fromMenu : new boolean[] { false, true }) {
				retailer(main(RETAILER, PASSWORD, MOBILE), fromMenu, OTHER_MOBILE);
				assertEquals("Please wait,Try Again after one minute", shadowOf((AlertDialog) reply()).getMessage().toString());
			}
		} finally {
			startServer();
		}
	}

	@Test
	public void complaintReplyCarriesItsNumber() throws Exception {
		View form = tile(main(RETAILER, PASSWORD, MOBILE), 5);
		((EditText) form.findViewById(R.id.name)).setText("Recharge not credited");
		click(form.findViewById(R.id.recharge_button));
		// The complaint number must be digits only.
		assertTrue(text(reply(), R.id.tableRow).matches("Complaint Registered, Complaint No. \\d+"));
	}

	@Test
	public void aPasswordThatAUrlMustEncodeWorksOnEveryScreen() throws Exception {
		// Every step below uses an account whose password a URL must encode, and each screen must
		// still get its data.
		server.reply(SYMBOLS, SYMBOLS_PASSWORD, "91" + SYMBOLS_MOBILE, "BSNL 9444455555 20");
		MainActivity main = main(SYMBOLS, SYMBOLS_PASSWORD, SYMBOLS_MOBILE);
		tile(main, 3);
		assertTrue(table(main).get(1).startsWith("1 9444455555 20 SUCCESS "));
		tap((ListView) main.findViewById(R.id.list_slidermenu), 3);
		assertTrue(table(next(main)).get(1).startsWith("1 Recharge "));
		assertTrue(table(retailer(main(SYMBOLS, SYMBOLS_PASSWORD, SYMBOLS_MOBILE), false, SYMBOLS_MOBILE)).get(1)
				.startsWith("1 9444455555 20 SUCCESS "));
		// RechargeStatus is launched after this number is stored under "mobilenumber".
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("mobilenumber", "9444455555").commit();
		// Two rows: the header and the one recharge to that number.
		assertEquals(2, table(launch(RechargeStatus.class)).size());

		View form = tile(main(SYMBOLS, SYMBOLS_PASSWORD, SYMBOLS_MOBILE), 5);
		((EditText) form.findViewById(R.id.name)).setText("Rs. 50 & Rs. 20 recharges not credited #2");
		click(form.findViewById(R.id.recharge_button));
		Matcher m = Pattern.compile("No. (\\d+)").matcher(text(reply(), R.id.tableRow));
		assertTrue(m.find());
		// The stored complaint must match exactly, with &, # and spaces intact, after the user id
		// prefix.
		assertEquals(SYMBOLS + ": Rs. 50 & Rs. 20 recharges not credited #2", server.complaint(Integer.parseInt(m.group(1))));
	}

	/** Each screen that asks the server, turned while its answer is on the way. */
	@Test
	public void turningTheScreenWhileARequestRunsCrashesNothing() throws Exception {
		List<Runnable> held = new ArrayList<>();
		// Every AsyncTask run is held in a list instead of executing, so each request is still
		// pending when the activity is recreated.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		loggedIn(RETAILER, PASSWORD, MOBILE);
		// Six screens: top 100, retailer transaction by tile and by menu, complaint, registration,
		// and balance on the Check & Transfer tile.
		for (int screen = 0; screen < 6; screen++) {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity main = controller.get();
			if (screen == 0) {
				tile(main, 3);
			} else if (screen < 3) {
				retailer(main, screen == 2, OTHER_MOBILE);
			} else {
				View form = tile(main, new int[] { 5, 2, 1 }[screen - 3]);
				click(form.findViewById(screen == 5 ? R.id.imagebalanceinq : R.id.recharge_button));
				if (screen == 5) {
					click(ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK));
				}
			}
			controller.recreate();
			// Held tasks run only after recreation, so their results reach the old, detached
			// fragment. idle lets each posted result finish before the next task runs.
			while (!held.isEmpty()) {
				held.remove(0).run();
				idle();
			}
		}
	}

	@Test
	public void ledgerListsEachBalanceChange() throws Exception {
		// A transfer of 5 from the retailer to the newcomer must give the newcomer's ledger
		// exactly one row, with balance 5.
		server.reply(RETAILER, PASSWORD, "91" + MOBILE, "add " + NEWCOMER + " 5");
		MainActivity main = main(NEWCOMER, "3333", "9000000003");
		tap((ListView) main.findViewById(R.id.list_slidermenu), 3);
		assertEquals(List.of("S.No Remark Amount Balance", "1 Transfer from " + RETAILER + " 5 5"), table(next(main)));
	}
}
