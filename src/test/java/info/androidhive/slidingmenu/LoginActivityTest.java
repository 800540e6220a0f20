/*
 * Tests the login screen. A test types the credentials and clicks save, then reads the result from
 * the alert, the next activity, the default preferences or the latest toast. A successful login
 * stores the user id, password and mobile under the keys "userid", "password" and "Mobile".
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in against the stand-in. */
public class LoginActivityTest extends Support {

	/**
	 * Launches a fresh login screen on each call, so a case in a loop never sees text left by the
	 * previous case.
	 */
	private static LoginActivity fill(String userId, String password, String mobile) {
		LoginActivity login = launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.setuserid)).setText(userId);
		((EditText) login.findViewById(R.id.setpassword)).setText(password);
		((EditText) login.findViewById(R.id.setmbno)).setText(mobile);
		return login;
	}

	@Test
	public void goodCredentialsOpenTheMainScreenAndAreKept() throws Exception {
		LoginActivity login = fill(RETAILER, PASSWORD, MOBILE);
		click(login.findViewById(R.id.setsave));
		AlertDialog answer = (AlertDialog) reply();
		assertEquals("LOGIN SUCCESSFUL", shadowOf(answer).getMessage().toString());
		// The main screen opens only after the alert's positive button is pressed.
		click(answer.getButton(DialogInterface.BUTTON_POSITIVE));

		assertEquals(MainActivity.class, next(login).getClass());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		assertEquals(RETAILER, prefs.getString("userid", ""));
		assertEquals(PASSWORD, prefs.getString("password", ""));
		assertEquals(MOBILE, prefs.getString("Mobile", ""));
	}

	@Test
	public void wrongPasswordFails() throws Exception {
		LoginActivity login = fill(RETAILER, PASSWORD + "0", MOBILE);
		click(login.findViewById(R.id.setsave));
		assertEquals("LOGIN FAILED", shadowOf((AlertDialog) reply()).getMessage().toString());
		// A failed login writes no user id, so the preference still reads as its empty default.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(login).getString("userid", ""));
	}

	@Test
	public void emptyFieldsAreNamed() {
		// All seven combinations with at least one empty field, each naming exactly the missing
		// ones. The single-id message spells "LoginId", while the others spell "Loginid".
		String[][] cases = { { "", "", "", "Enter Loginid, Password and Mobile Number" },
				{ "", "", MOBILE, "Enter Loginid and Password" }, { "", PASSWORD, "", "Enter Loginid and Mobile Number" },
				{ RETAILER, "", "", "Enter Password and Mobile Number" }, { "", PASSWORD, MOBILE, "Enter LoginId" },
				{ RETAILER, "", MOBILE, "Enter Password" }, { RETAILER, PASSWORD, "", "Enter Mobile Number" } };
		for (String[] c : cases) {
			click(fill(c[0], c[1], c[2]).findViewById(R.id.setsave));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void rememberMeRefillsTheFieldsAndTheBox() {
		LoginActivity login = fill(RETAILER, PASSWORD, MOBILE);
		((CheckBox) login.findViewById(R.id.ch2)).setChecked(true);
		click(login.findViewById(R.id.setsave));

		// A new activity is built from scratch, so the refilled values cannot come from the
		// earlier instance's views.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(RETAILER, ((EditText) again.findViewById(R.id.setuserid)).getText().toString());
		assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.setpassword)).getText().toString());
		assertEquals(MOBILE, ((EditText) again.findViewById(R.id.setmbno)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.ch2)).isChecked());
	}
}
