/*
 * Drives the Check & Transfer screen under Robolectric. Each test logs in, opens the second home
 * tile, taps an image, fills the request dialog, and reads either the answer dialog or the table
 * on the next activity. The Support base supplies the server whose replies and balances the
 * assertions compare against. It also supplies the tap, click, reply, next and await helpers used
 * throughout.
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvono.app.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Check & Transfer: balance, last recharges, recharge status, fund transfer, wallet transactions. */
public class CheckTransferTest extends Support {

	private MainActivity main;
	private View screen;

	@Before
	public void open() {
		// Credentials are stored before launch so the screens find a logged-in user.
		loggedIn(RETAILER, PASSWORD, MOBILE);
		main = launch(MainActivity.class);
		// Tile 1 of the home grid is Check & Transfer. Its fragment's view becomes the screen that
		// every test taps in.
		tap((GridView) main.findViewById(R.id.gridView1), 1);
		screen = main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	/** Taps an image, types into the request dialog's fields, presses OK: the request dialog. */
	private Dialog ask(int image, String... fields) {
		// A one-field dialog uses tableRow1, and a two-field dialog uses tableRow2 and tableRow3,
		// so a fund transfer's ID and amount go to rows 2 and 3. With zero fields the loop is
		// skipped and OK is simply pressed.
		click(screen.findViewById(image));
		Dialog request = ShadowDialog.getLatestDialog();
		int[] rows = fields.length == 1 ? new int[] { R.id.tableRow1 } : new int[] { R.id.tableRow2, R.id.tableRow3 };
		for (int i = 0; i < fields.length; i++) {
			((EditText) ((TableRow) request.findViewById(rows[i])).getChildAt(0)).setText(fields[i]);
		}
		click(request.findViewById(R.id.BTN_OK));
		return request;
	}

	/**
	 * Reads the last child of tableRow1, whatever the row holds before it.
	 */
	private static String answer(Dialog d) {
		TableRow row = (TableRow) d.findViewById(R.id.tableRow1);
		return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
	}

	/**
	 * Sends a recharge message straight to the server as the retailer, in the "OPERATOR number
	 * amount" form the recharge dialog builds. This gives the history rows without driving the UI.
	 */
	private static void recharge(String number, long amount) {
		server.reply(RETAILER, PASSWORD, "91" + MOBILE, "IDEA " + number + " " + amount);
	}

	/**
	 * The table fills only after the server answers, so the lambda yields null until rows exist.
	 */
	private static List<String> table(Activity screen) throws InterruptedException {
		TableLayout table = (TableLayout) screen.findViewById(R.id.table_main_tm);
		return await(() -> table.getChildCount() > 0 ? rows(table) : null);
	}

	@Test
	public void balanceShowsTheServersBalance() throws Exception {
		// Balance takes no fields, so ask just presses OK.
		ask(R.id.imagebalanceinq);
		Dialog shown = reply();
		assertEquals("Balance", text(shown, R.id.textViewtitle));
		assertEquals("Your Balance is Rs. " + server.balance(RETAILER), answer(shown));
	}

	@Test
	public void lastTransactionListsTheRechargesNewestFirst() throws Exception {
		recharge("9000000001", 5);
		// This recharge comes second, so it is the newest and must be row 1, where it reads
		// FAILED.
		recharge("9000000002", 100000);
		ask(R.id.imagelasttrans);
		List<String> rows = table(next(main));
		assertEquals("S.No Mobile Number Amount Status DATE TIME PROVIDER", rows.get(0));
		assertTrue(rows.get(1), rows.get(1).matches("1 9000000002 100000 FAILED \\S+ \\S+ IDEA"));
		assertTrue(rows.get(2), rows.get(2).matches("2 9000000001 5 SUCCESS \\S+ \\S+ IDEA"));
	}

	@Test
	public void rechargeStatusListsTheRechargesToOneNumber() throws Exception {
		recharge("9000000003", 7);
		recharge("9000000004", 8);
		ask(R.id.imagepaytrfr, "9000000003");
		List<String> rows = table(next(main));
		// Header plus one row, because the recharges to the other number are filtered out.
		assertEquals(2, rows.size());
		assertTrue(rows.get(1), rows.get(1).matches("1 9000000003 7 SUCCESS \\S+ \\S+ IDEA"));
	}

	@Test
	public void rechargeStatusOfAnUnknownNumberAlerts() throws Exception {
		ask(R.id.imagepaytrfr, "9999999999");
		Activity status = next(main);
		// The alert arrives on the status activity while its table stays empty.
		AlertDialog alert = (AlertDialog) reply();
		assertTrue(shadowOf(alert).getMessage().toString().contains("Invalid"));
		assertEquals(0, ((TableLayout) status.findViewById(R.id.table_main_tm)).getChildCount());
	}

	@Test
	public void rechargeStatusWithoutANumberAsksForIt() {
		// An empty number keeps the user on the current screen: a toast appears and no activity
		// starts.
		ask(R.id.imagepaytrfr, "");
		assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void fundTransferMovesMoneyAndWalletListsIt() throws Exception {
		// Both balances are read first, so the checks are relative to whatever state earlier steps
		// left.
		long mine = server.balance(RETAILER), theirs = server.balance(OTHER);
		ask(R.id.imagesearchmob, OTHER, "25");
		Dialog shown = reply();
		assertEquals("Fund Transfer", text(shown, R.id.textViewtitle));
		assertTrue(answer(shown), answer(shown).startsWith("Fund Transfer SUCCESSFUL Rs. 25 to " + OTHER));
		assertEquals(mine - 25, server.balance(RETAILER));
		assertEquals(theirs + 25, server.balance(OTHER));

		ask(R.id.imagesearchacc);
		// The wallet dialog appears only after its answer lands, so this waits for a latest dialog
		// that has a tableRow.
		Dialog wallet = await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tableRow) != null
				? ShadowDialog.getLatestDialog() : null);
		assertEquals("Wallet Transaction", text(wallet, R.id.textViewtitle));
		// Only the first line of the wallet text is checked, which is the entry for this transfer.
		assertTrue(text(wallet, R.id.tableRow), text(wallet, R.id.tableRow).split("\n")[0].endsWith("Rs. 25 to " + OTHER));
	}

	@Test
	public void fundTransferNamesItsEmptyFields() {
		// Each case must leave the request dialog showing and name exactly the empty fields.
		String[][] cases = { { "", "", "Enter ID and Amount" }, { "", "5", "Enter ID" }, { OTHER, "", "Enter Amount" } };
		for (String[] c : cases) {
			assertTrue(ask(R.id.imagesearchmob, c[0], c[1]).isShowing());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}
}
