/*
 * Tests recharging from the home grid's first tile and from the Mobile & DTH screen. A test taps
 * an operator, fills its number and amount, and presses OK. The reply dialog's text and the server
 * balance before and after are then compared. The test also checks each screen's operator slice,
 * empty-field handling, that one recharge fragment survives repeated taps and recreation, the
 * number field's length filter, and the balance code table.
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.text.Editable;
import android.text.SpannedString;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.elvono.app.R;

import info.androidhive.slidingmenu.multfrag.DthRechargeFragment;
import info.androidhive.slidingmenu.multfrag.MobileRechargeFragment;
import info.androidhive.slidingmenu.multfrag.MultiFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the home grid and from Mobile & DTH Recharge; balance codes. */
public class RechargeTest extends Support {

	@Before
	public void logIn() {
		loggedIn(RETAILER, PASSWORD, MOBILE);
	}

	private static Fragment shown(Activity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private static GridView operators(Activity activity) {
		return (GridView) shown(activity).getView().findViewById(R.id.gridoperator);
	}

	/**
	 * Each call launches a new main activity, so every test starts on the home grid with no dialog
	 * carried over.
	 */
	private static Fragment homeTile(int tile) {
		MainActivity main = launch(MainActivity.class);
		tap((GridView) shown(main).getView().findViewById(R.id.gridView1), tile);
		return shown(main);
	}

	/** Taps an operator, fills its dialog and presses OK: the dialog that shows next. */
	private static Dialog recharge(GridView operators, int operator, String number, String amount) {
		tap(operators, operator);
		Dialog request = ShadowDialog.getLatestDialog();
		((EditText) ((TableRow) request.findViewById(R.id.tableRow1)).getChildAt(0)).setText(number);
		((EditText) ((TableRow) request.findViewById(R.id.tableRow2)).getChildAt(0)).setText(amount);
		click(request.findViewById(R.id.BTN_OK));
		return request;
	}

	@Test
	public void rechargeWithinTheBalanceSucceedsAndIsDebited() throws Exception {
		// The balance is read first, so the debit check holds for any starting balance.
		long before = server.balance(RETAILER);
		Fragment recharge = homeTile(0);
		assertEquals(FragmentRecharge.class, recharge.getClass());
		recharge(operators(recharge.getActivity()), 1, "9123456789", "50");
		Dialog answer = reply();
		// The reply's title repeats the name of the tapped tile, which is position 1 of the full
		// grid.
		assertEquals("Vodafone", text(answer, R.id.textViewtitle));
		assertTrue(text(answer, R.id.tableRow), text(answer, R.id.tableRow).startsWith("Recharge SUCCESSFUL VODAFONE 9123456789 Rs. 50"));
		assertEquals(before - 50, server.balance(RETAILER));
	}

	@Test
	public void rechargePastTheBalanceFails() throws Exception {
		long before = server.balance(RETAILER);
		// One more than the balance is the smallest amount that must fail, and the balance must
		// stay unchanged.
		recharge(operators(homeTile(0).getActivity()), 0, "9123456789", String.valueOf(before + 1));
		assertTrue(text(reply(), R.id.tableRow).startsWith("Recharge FAILED: Insufficient Balance"));
		assertEquals(before, server.balance(RETAILER));
	}

	@Test
	public void emptyFieldsAreNamedAndKeepTheDialog() {
		GridView operators = operators(homeTile(0).getActivity());
		// The same three empty cases the dialog checks. After each one, the dialog must still be
		// showing.
		String[][] cases = { { "", "", "Enter Number and Amount" }, { "", "10", "Enter Number" },
				{ "9123456789", "", "Enter Amount" } };
		for (String[] c : cases) {
			Dialog request = recharge(operators, 2, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertTrue(request.isShowing());
		}
	}

	@Test
	public void mobileAndDthButtonsShowTheirOwnOperators() throws Exception {
		MultiFragment multi = launch(MultiFragment.class);
		assertEquals(MobileRechargeFragment.class, shown(multi).getClass());
		List<String> all = List.of(FragmentRecharge.OPERATORS);
		// The mobile screen's names must equal OPERATORS[0..DTH_START) in order, which pins the
		// slice bounds.
		assertEquals(all.subList(0, FragmentRecharge.DTH_START), names(operators(multi)));

		click(multi.findViewById(R.id.buttondth));
		assertEquals(DthRechargeFragment.class, shown(multi).getClass());
		assertEquals(all.subList(FragmentRecharge.DTH_START, all.size()), names(operators(multi)));

		long before = server.balance(RETAILER);
		recharge(operators(multi), 2, "1234567890", "30");
		// Position 2 of the DTH slice is OPERATORS[10]. The message carries its name with the
		// space removed and uppercased.
		assertTrue(text(reply(), R.id.tableRow).startsWith("Recharge SUCCESSFUL TATASKY 1234567890"));
		assertEquals(before - 30, server.balance(RETAILER));
	}

	@Test
	public void mobileTwiceAndTurningTheScreenKeepOneRechargeScreen() {
		ActivityController<MultiFragment> controller = Robolectric.buildActivity(MultiFragment.class).setup();
		click(controller.get().findViewById(R.id.buttonmobile));
		click(controller.get().findViewById(R.id.buttonmobile));
		// One child after two taps shows the second tap replaced the first. recreate must not add
		// a second copy either.
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frame_container)).getChildCount());
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frame_container)).getChildCount());
	}

	@Test
	public void theNumberFieldTakesANewNumberOverAFullOneAndCanBeCleared() {
		// Typing a full twelve-digit number, replacing all twelve characters at once, and deleting
		// everything must each pass the 1 to 12 length filter.
		tap(operators(homeTile(0).getActivity()), 0);
		Editable number = ((EditText) ((TableRow) ShadowDialog.getLatestDialog().findViewById(R.id.tableRow1)).getChildAt(0)).getText();
		number.append("912345678901");
		number.replace(0, 12, "987654321098");
		assertEquals("987654321098", number.toString());
		number.delete(0, 12);
		assertEquals("", number.toString());
		// A field with a minimum above one still takes its first character
		assertEquals(null, new InputFilterMinMaxLength(10, 10).filter("9", 0, 1, new SpannedString(""), 0, 0));
	}

	/**
	 * Reads each adapter item as a String, so it relies on MenuArrayAdapter returning the operator
	 * names as its items.
	 */
	private static List<String> names(GridView operators) {
		String[] names = new String[operators.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = (String) operators.getAdapter().getItem(i);
		}
		return List.of(names);
	}

	@Test
	public void balanceCodeListsEachOperatorWithItsCode() {
		Fragment codes = homeTile(6);
		assertEquals(BalanceCode.class, codes.getClass());
		// The first child of the layout is the table. Row 0 is a header, and rows 1 to 12 follow
		// the order of OPERATORS.
		TableLayout table = (TableLayout) ((android.view.ViewGroup) codes.getView()).getChildAt(0);
		List<String> rows = rows(table);
		assertEquals(FragmentRecharge.OPERATORS.length + 1, rows.size());
		for (int i = 0; i < FragmentRecharge.OPERATORS.length; i++) {
			assertTrue(rows.get(i + 1), rows.get(i + 1).startsWith(FragmentRecharge.OPERATORS[i] + " "));
		}
		assertEquals("Airtel *123#", rows.get(1));
	}
}
