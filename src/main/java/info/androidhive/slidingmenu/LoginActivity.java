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

	private EditText uid;
	private EditText pwd;
	private EditText mbno;
	Button nxt;
	CheckBox chk, chp;

	SharedPreferences sharedpreferences;
	String unusedText1, unusedText2, unusedText3, pwd1, uid1, mno1;
	private Dialog myDialog;

	Dialog localDialog;

	TableRow tittleTableRow;
	TableRow localTableRow1;
	TableRow localTableRow2;
	TableRow localTableRow3;

	Button btnok;
	Button btncnl;

	SharedPreferences.Editor localEditor;

	String responseText;

	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	ProgressDialog ringProgressDialog;

	public static final String MyPREFERENCES = "MyPrefs";
	public static final String User_id = "uidKey";
	public static final String Password = "passKey";
	public static final String Mobile = "mobileKey";
	public static final String Check = "checkkey";
	SQLiteDatabase db;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		uid = (EditText) findViewById(R.id.setuserid);
		pwd = (EditText) findViewById(R.id.setpassword);
		mbno = (EditText) findViewById(R.id.setmbno);

		nxt = (Button) findViewById(R.id.setsave);

		chp = (CheckBox) findViewById(R.id.ch1);
		chk = (CheckBox) findViewById(R.id.ch2);

		db = openOrCreateDatabase("RechargeDetailsDatabase",
				Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "recharge"
				+ "(idno integer primary key autoincrement,uid VARCHAR, password VARCHAR);");

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		if (sharedpreferences.contains(User_id)) {
			uid.setText(sharedpreferences.getString(User_id, ""));

		}
		if (sharedpreferences.contains(Password)) {
			pwd.setText(sharedpreferences.getString(Password, ""));

		}
		if (sharedpreferences.contains(Mobile)) {
			mbno.setText(sharedpreferences.getString(Mobile, ""));

		}
		loadSavedPreferences();

		chp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton param1CompoundButton,
					boolean paramAnonymousBoolean) {

				if (!paramAnonymousBoolean)
					pwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());

				else

					pwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			}
		});

		nxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				uid1 = uid.getText().toString().trim();
				pwd1 = pwd.getText().toString().trim();

				mno1 = mbno.getText().toString().trim();

				if (chk.isChecked()) {

					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(User_id, uid1);
					editor.putString(Password, pwd1);
					editor.putString(Mobile, mno1);
					editor.putBoolean("Check", chk.isChecked());
					editor.commit();
				} else {

					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(User_id, "");
					editor.putString(Password, "");
					editor.putString(Mobile, "");
					editor.putBoolean("Check", chk.isChecked());
					editor.commit();
				}
				savePreferences("CheckBox_Value", chk.isChecked());

				if (uid1.length() == 0 && pwd1.length() == 0
						&& mno1.length() == 0) {

					Toast.makeText(getApplicationContext(),
							"Enter Loginid, Password and Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (uid1.length() == 0 && pwd1.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Loginid and Password", Toast.LENGTH_LONG)
							.show();
				} else if (uid1.length() == 0 && mno1.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Loginid and Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (pwd1.length() == 0 && mno1.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Password and Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (uid1.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter LoginId",
							Toast.LENGTH_LONG).show();
				} else if (pwd1.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Password",
							Toast.LENGTH_LONG).show();
				} else if (mno1.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter Mobile Number", Toast.LENGTH_LONG).show();
				} else {

					String st4 = "http://recharge.example/apis/apireqnew.aspx?uid="
							+ Uri.encode(uid1) + "&pass=" + Uri.encode(pwd1)
							+ "&mno=91" + Uri.encode(mno1)
							+ "&msg=";

					DownloadWebPageTask task = new DownloadWebPageTask();
					task.execute(st4);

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

	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(LoginActivity.this);
		boolean e = (sharedPreferences.getBoolean("CheckBox_Value", false));
		if (e) {
			chk.setChecked(true);

		} else
			chk.setChecked(false);
	}

	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(LoginActivity.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean(key, value);
		editor.commit();
	}

	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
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
				client.getConnectionManager().shutdown();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			responseText = Html.fromHtml(result).toString();

			if (responseText.contains("SUCCESSFUL")) {
				localEditor = PreferenceManager.getDefaultSharedPreferences(
						LoginActivity.this).edit();
				localEditor.putString("userid", uid1);
				localEditor.putString("password", pwd1);
				localEditor.putString("Mobile", mno1);
				localEditor.commit();

				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
						LoginActivity.this);
				alertDialogBuilder2.setTitle("Login");

				alertDialogBuilder2.setMessage("LOGIN SUCCESSFUL");

				alertDialogBuilder2.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ringProgressDialog.cancel();
								Intent in = new Intent(LoginActivity.this,
										MainActivity.class);
								startActivity(in);
								finish();
							}
						});
				AlertDialog alertDialog2 = alertDialogBuilder2.create();
				alertDialog2.show();
			} else {
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
						LoginActivity.this);
				alertDialogBuilder2.setTitle("Failed");

				alertDialogBuilder2.setMessage("LOGIN FAILED");

				alertDialogBuilder2.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ringProgressDialog.cancel();
								finish();
							}
						});

				AlertDialog alertDialog2 = alertDialogBuilder2.create();

				alertDialog2.show();
			}
		}
	}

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

	private TextView getTextView(String paramString) {
		TextView localTextView = new TextView(getApplication());
		localTextView.setText(paramString);
		localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		localTextView.setTextColor(Color.BLACK);
		return localTextView;
	}

	private Dialog getMyDialog1(int paramInt) {
		this.localDialog = new Dialog(getApplication());
		this.localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.localDialog.setContentView(R.layout.mydialog);
		this.localDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		this.editText1 = getEditText1();
		this.editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.editText1.setHintTextColor(Color.RED);

		TextView localTextView1 = (TextView) this.localDialog
				.findViewById(R.id.textViewtitle);
		this.tittleTableRow = (TableRow) this.localDialog
				.findViewById(R.id.tableRow1);
		this.localTableRow1 = (TableRow) this.localDialog
				.findViewById(R.id.tableRow2);
		this.localTableRow2 = ((TableRow) this.localDialog
				.findViewById(R.id.tableRow3));
		this.localTableRow3 = ((TableRow) this.localDialog
				.findViewById(R.id.tableRow33));
		this.btnok = ((Button) this.localDialog.findViewById(R.id.BTN_OK));
		this.btncnl = ((Button) this.localDialog.findViewById(R.id.BTN_CANCEL));

		this.localDialog.setCancelable(false);

		if (paramInt == 1) {
			localTextView1.setText("Login");
			this.tittleTableRow.addView(getTextView("Login Successful"));
		} else if (paramInt == 2) {
			localTextView1.setText("Login");
			this.tittleTableRow.addView(getTextView("Login Failed"));
		}

		this.btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				LoginActivity.this.localDialog.dismiss();
			}
		});
		this.btncnl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				LoginActivity.this.localDialog.cancel();
			}
		});

		this.localDialog.show();
		return this.localDialog;
	}
}
