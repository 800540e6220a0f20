/*
 * Collects a login id, password and mobile number, checks that each is filled in, and sends them
 * as query parameters of an HTTP GET to a recharge API on a background AsyncTask. The reply has
 * its HTML removed and is searched for the word SUCCESSFUL. On a match, the three values are
 * copied into the default shared preferences under userid, password and Mobile, and confirming the
 * dialog opens MainActivity. Two stores are used: the MyPrefs file holds remembered field values
 * that prefill the form, while the default preferences hold the remember checkbox state and the
 * credentials of a successful login.
 */
package info.androidhive.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends Activity {

	private EditText userIdEditText;
	private EditText passwordEditText;
	private EditText mobileEditText;
	Button nxt;
	CheckBox rememberBox, showPasswordBox;

	SharedPreferences sharedpreferences;
	String password, userId, mobile;
	private Dialog myDialog;

	Dialog loginDialog;

	TableRow titleTableRow;
	TableRow tableRow2;
	TableRow tableRow3;
	TableRow tableRow33;

	Button btnok;
	Button btncnl;

	SharedPreferences.Editor preferencesEditor;

	String responseText;

	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	ProgressDialog ringProgressDialog;

	/**
	 * User_id, Password and Mobile are the keys of the remembered form values in the MyPrefs file.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String User_id = "uidKey";
	public static final String Password = "passKey";
	public static final String Mobile = "mobileKey";
	public static final String Check = "checkkey";
	SQLiteDatabase db;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		userIdEditText = (EditText) findViewById(R.id.setuserid);
		passwordEditText = (EditText) findViewById(R.id.setpassword);
		mobileEditText = (EditText) findViewById(R.id.setmbno);

		nxt = (Button) findViewById(R.id.setsave);

		showPasswordBox = (CheckBox) findViewById(R.id.ch1);
		rememberBox = (CheckBox) findViewById(R.id.ch2);

		// The database file is created on first run and the recharge table only when absent, so
		// later launches keep any existing rows.
		db = openOrCreateDatabase("RechargeDetailsDatabase",
				Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "recharge"
				+ "(idno integer primary key autoincrement,uid VARCHAR, password VARCHAR);");

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		// Each field is prefilled only when its key exists. After a submit with remember
		// unchecked, the keys exist with empty strings, so the fields are set to empty.
		if (sharedpreferences.contains(User_id)) {
			userIdEditText.setText(sharedpreferences.getString(User_id, ""));

		}
		if (sharedpreferences.contains(Password)) {
			passwordEditText.setText(sharedpreferences.getString(Password, ""));

		}
		if (sharedpreferences.contains(Mobile)) {
			mobileEditText.setText(sharedpreferences.getString(Mobile, ""));

		}
		// Restores the remember checkbox from the default preferences, which is a different store
		// from the MyPrefs file read above.
		loadSavedPreferences();

		showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Unchecked masks the password with dots; checked shows it as plain text.
				if (!isChecked)
					passwordEditText.setTransformationMethod(PasswordTransformationMethod
							.getInstance());

				else

					passwordEditText.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			}
		});

		nxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				userId = userIdEditText.getText().toString().trim();
				password = passwordEditText.getText().toString().trim();

				mobile = mobileEditText.getText().toString().trim();

				// Preferences are written before validation, so the fields are remembered or
				// cleared on every press, even when the form is incomplete.
				if (rememberBox.isChecked()) {

					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(User_id, userId);
					editor.putString(Password, password);
					editor.putString(Mobile, mobile);
					editor.putBoolean("Check", rememberBox.isChecked());
					editor.commit();
				} else {

					// Unchecking overwrites the stored values with empty strings instead of
					// removing the keys, so contains() stays true on the next launch.
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(User_id, "");
					editor.putString(Password, "");
					editor.putString(Mobile, "");
					editor.putBoolean("Check", rememberBox.isChecked());
					editor.commit();
				}
				// Mirrors the checkbox into the default preferences, where loadSavedPreferences
				// reads it on the next start.
				savePreferences("CheckBox_Value", rememberBox.isChecked());

				// Checks run from three empty fields down to one, so the first matching branch
				// names every missing field. For example, an empty id with password and mobile
				// filled skips all pair checks and reaches "Enter LoginId".
				if (userId.length() == 0 && password.length() == 0
						&& mobile.length() == 0) {

					Toast.makeText(getApplicationContext(),
							"Enter Loginid, Password and Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (userId.length() == 0 && password.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Loginid and Password", Toast.LENGTH_LONG)
							.show();
				} else if (userId.length() == 0 && mobile.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Loginid and Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (password.length() == 0 && mobile.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Password and Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (userId.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter LoginId",
							Toast.LENGTH_LONG).show();
				} else if (password.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Password",
							Toast.LENGTH_LONG).show();
				} else if (mobile.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Mobile Number", Toast.LENGTH_LONG).show();
				} else {

					// Each value is percent-encoded. The mobile number gets the prefix 91, so
					// 9876543210 is sent as mno=919876543210. msg is left empty for a login
					// request.
					String requestUrl = "http://recharge.example/apis/apireqnew.aspx?uid="
							+ Uri.encode(userId) + "&pass=" + Uri.encode(password)
							+ "&mno=91" + Uri.encode(mobile)
							+ "&msg=";

					// The request runs on the task's background thread, and its result comes back
					// to onPostExecute on the UI thread.
					DownloadWebPageTask task = new DownloadWebPageTask();
					task.execute(requestUrl);

					// A separate thread dismisses the spinner after a fixed two seconds,
					// regardless of when the request finishes. The result dialogs also cancel it
					// when OK is pressed.
					ringProgressDialog = ProgressDialog.show(LoginActivity.this, "Please wait ...", "Recharge processing ...", true);
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(2000); // 2 seconds
							} catch (Exception e) { }
							ringProgressDialog.dismiss();
						}
					}).start();
				}
			}
		});

	}

	/**
	 * Sets the checkbox from the stored flag, which defaults to unchecked when nothing has been
	 * saved yet.
	 */
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(LoginActivity.this);
		boolean remembered = sharedPreferences.getBoolean("CheckBox_Value", false);
		if (remembered) {
			rememberBox.setChecked(true);

		} else
			rememberBox.setChecked(false);
	}

	/**
	 * commit writes synchronously and returns only after the value is stored.
	 */
	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(LoginActivity.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Fetches each given URL and returns the concatenated bodies as one string. onPostExecute
	 * reads the outer activity's userId, password and mobile fields, which were set by the click
	 * that started the task.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			// Lines are joined without separators, so a reply of the lines "A" and "B" becomes
			// "AB". If an exception occurs, the stack trace is printed and the text read so far,
			// possibly empty, is returned.
			String response = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Shuts down the client's connections after each URL, whether or not the request
				// succeeded.
				client.getConnectionManager().shutdown();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			// Tags and entities are stripped before the check, so a reply such as
			// <b>SUCCESSFUL</b> still matches.
			responseText = Html.fromHtml(result).toString();

			// The match is case-sensitive and may occur anywhere in the text; any other reply,
			// including an empty one, takes the failure branch.
			if (responseText.contains("SUCCESSFUL")) {
				preferencesEditor = PreferenceManager.getDefaultSharedPreferences(
						LoginActivity.this).edit();
				// NewRegistration reads these three keys from the same default preferences to
				// build its own requests.
				preferencesEditor.putString("userid", userId);
				preferencesEditor.putString("password", password);
				preferencesEditor.putString("Mobile", mobile);
				preferencesEditor.commit();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						LoginActivity.this);
				alertDialogBuilder.setTitle("Login");

				alertDialogBuilder.setMessage("LOGIN SUCCESSFUL");

				alertDialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ringProgressDialog.cancel();
								Intent in = new Intent(LoginActivity.this,
										MainActivity.class);
								startActivity(in);
								// Finishing removes the login screen, so pressing Back from
								// MainActivity does not return here.
								finish();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						LoginActivity.this);
				alertDialogBuilder.setTitle("Failed");

				alertDialogBuilder.setMessage("LOGIN FAILED");

				alertDialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ringProgressDialog.cancel();
								// On failure, the login screen is closed after the dialog is
								// confirmed.
								finish();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			}
		}
	}

	/**
	 * Each call replaces the editText1 field with a new view at 18 dp in black.
	 */
	private EditText getEditText1() {
		this.editText1 = new EditText(getApplication());
		this.editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		this.editText1.setTextColor(Color.BLACK);
		return this.editText1;
	}

	private EditText getEditText2() {
		this.editText2 = new EditText(getApplication());
		this.editText2.setMaxLines(1);
		this.editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		this.editText2.setTextColor(Color.BLACK);
		return this.editText2;
	}

	private TextView getTextView(String text) {
		TextView textView = new TextView(getApplication());
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	/**
	 * Builds and shows a non-cancelable dialog from the mydialog layout. If outcome is 1, "Login
	 * Successful" is added to the first row; if it is 2, "Login Failed" is added; any other value
	 * leaves the row empty. OK dismisses and Cancel cancels, and both close the dialog.
	 */
	private Dialog getLoginDialog(int outcome) {
		this.loginDialog = new Dialog(getApplication());
		this.loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.loginDialog.setContentView(R.layout.mydialog);
		this.loginDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		this.editText1 = getEditText1();
		this.editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.editText1.setHintTextColor(Color.RED);

		TextView titleTextView = (TextView) this.loginDialog
				.findViewById(R.id.textViewtitle);
		this.titleTableRow = (TableRow) this.loginDialog
				.findViewById(R.id.tableRow1);
		this.tableRow2 = (TableRow) this.loginDialog
				.findViewById(R.id.tableRow2);
		this.tableRow3 = ((TableRow) this.loginDialog
				.findViewById(R.id.tableRow3));
		this.tableRow33 = ((TableRow) this.loginDialog
				.findViewById(R.id.tableRow33));
		this.btnok = ((Button) this.loginDialog.findViewById(R.id.BTN_OK));
		this.btncnl = ((Button) this.loginDialog.findViewById(R.id.BTN_CANCEL));

		this.loginDialog.setCancelable(false);

		if (outcome == 1) {
			titleTextView.setText("Login");
			this.titleTableRow.addView(getTextView("Login Successful"));
		} else if (outcome == 2) {
			titleTextView.setText("Login");
			this.titleTableRow.addView(getTextView("Login Failed"));
		}

		this.btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LoginActivity.this.loginDialog.dismiss();
			}
		});
		this.btncnl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LoginActivity.this.loginDialog.cancel();
			}
		});

		this.loginDialog.show();
		return this.loginDialog;
	}
}
