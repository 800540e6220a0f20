/*
 * Reads the stored user id, password and mobile number from default shared preferences, builds a
 * query URL from them, and fetches a recent-recharge report on a background task while a spinner
 * dialog blocks the screen. When the response arrives, the spinner is dismissed and the
 * HTML-stripped text selects one of three outcomes: a dialog when the text contains "Found", a
 * retry dialog when it is empty, or a table. The table always gets a header row; if the text also
 * contains "RchTxns", it gets one row per comma-separated record, whose space-separated fields
 * fill the mobile, amount, status, date, time and provider columns.
 */
package info.androidhive.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LastRechargeStataus extends Activity {
	
	private Animation animation;
	ImageButton imageButton;
	/**
	 * Row index for the record loop in onPostExecute; it is a field starting at 0, and the S.No
	 * column is derived from it.
	 */
	int i = 0;
	/**
	 * header holds the first comma-separated token of the report; record holds the record
	 * currently being split into fields.
	 */
	String requestUrl, mobile, userId, password, header, record;
	/**
	 * recordTokenizer splits the whole report on commas into records; fieldTokenizer splits one
	 * record on spaces into its column values.
	 */
	StringTokenizer fieldTokenizer, recordTokenizer;
	ProgressDialog progressBar;
	/**
	 * Number of commas found in the report, taken as the number of records after the header;
	 * starts at 0 as a field.
	 */
	int counter;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_five_transaction);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// A missing key yields an empty string, which is still encoded into the URL.
		userId=preferences.getString("userid", "");
		password=preferences.getString("password", "");
		mobile=preferences.getString("Mobile", "");
		
		// Uri.encode percent-escapes each value so an & or space in it cannot break the query;
		// "91" is prefixed to the stored mobile, so 9876543210 is sent as mno=919876543210.
		requestUrl = "http://recharge-service.example/apis/apireqnew.aspx?uid=" + Uri.encode(userId) + "&pass="
				+ Uri.encode(password) + "&mno=91" + Uri.encode(mobile) + "&msg=cr";
		// The task starts before the dialog is created, but onPostExecute is posted to the main
		// thread and cannot run until onCreate returns, so progressBar is already set when it is
		// dismissed.
		new DownloadWebPageTask().execute(requestUrl);
		showProgress();
	}

	/**
	 * Creates the spinner and keeps it in progressBar so onPostExecute can dismiss it.
	 */
	public void showProgress() {
		progressBar = new ProgressDialog(LastRechargeStataus.this);
		// Not cancelable, so back cannot close it; it stays until onPostExecute dismisses it.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		progressBar.setMax(70);
		progressBar.show();

	}

	/**
	 * Downloads each given URL in turn on a worker thread and returns all bodies concatenated into
	 * one string.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Stays empty if the request fails before any line is read, which onPostExecute treats
			// as the retry case.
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
					// readLine drops line terminators, so lines are joined with no separator: "a"
					// then "b" becomes "ab".
					while ((s = buffer.readLine()) != null) {
						response += s;
					}
				} catch (Exception e) {
					// The exception is only printed; whatever was read so far is kept and the loop
					// moves on.
					e.printStackTrace();
				}
				// Runs after success or failure and releases this client's connections; each URL
				// gets its own client.
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Html.fromHtml strips tags and decodes entities, so the checks below test only the
			// visible text.
			String message = Html.fromHtml(result).toString();
			progressBar.dismiss();
			// Checked first, so any text containing "Found" anywhere shows this dialog and builds
			// no table.
			if (message.contains("Found")) {
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(
						LastRechargeStataus.this);
				localBuilder.setTitle("Last Recharge Status");
				localBuilder
				.setMessage("Recharge Transaction Not Found");
		
				localBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				localBuilder.show();

			} else if (message.equals("")) {
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(
						LastRechargeStataus.this);
				localBuilder.setTitle("Result");
				localBuilder.setMessage("Please wait,Try Again after one minute");
				localBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				localBuilder.show();

			} else {
				// The header row is added in every remaining case, so text without "RchTxns"
				// leaves a table with only the header.
				TableLayout table = (TableLayout) findViewById(R.id.table_main_tm);

				TableRow headerRow = new TableRow(
						LastRechargeStataus.this);
				headerRow
						.setBackgroundResource(R.drawable.table_border_dark);

				TextView snoTV = new TextView(LastRechargeStataus.this);
				snoTV.setText("S.No");
				snoTV.setTextColor(Color.BLACK);
				snoTV.setGravity(Gravity.CENTER);
				snoTV.setPadding(10, 10, 10, 10);
				snoTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				snoTV.setBackgroundResource(R.drawable.table_border_dark);
				snoTV.setTextSize(17);
				headerRow.addView(snoTV);

				TextView mobileTV = new TextView(LastRechargeStataus.this);
				mobileTV.setText("Mobile Number");
				mobileTV.setTextColor(Color.BLACK);
				mobileTV.setGravity(Gravity.CENTER);
				mobileTV.setPadding(10, 10, 10, 10);
				mobileTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				mobileTV.setBackgroundResource(R.drawable.table_border_dark);
				mobileTV.setTextSize(17);
				headerRow.addView(mobileTV);

				TextView amountTV = new TextView(LastRechargeStataus.this);
				amountTV.setText("Amount");
				amountTV.setTextColor(Color.BLACK);
				amountTV.setGravity(Gravity.CENTER);
				amountTV.setPadding(10, 10, 10, 10);
				amountTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				amountTV.setBackgroundResource(R.drawable.table_border_dark);
				amountTV.setTextSize(17);
				headerRow.addView(amountTV);

				TextView statusTV = new TextView(LastRechargeStataus.this);
				statusTV.setText("Status");
				statusTV.setTextColor(Color.BLACK);
				statusTV.setGravity(Gravity.CENTER);
				statusTV.setPadding(10, 10, 10, 10);
				statusTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				statusTV.setBackgroundResource(R.drawable.table_border_dark);
				statusTV.setTextSize(17);
				headerRow.addView(statusTV);

				TextView dateTV = new TextView(LastRechargeStataus.this);
				dateTV.setText("DATE");
				dateTV.setTextColor(Color.BLACK);
				dateTV.setGravity(Gravity.CENTER);
				dateTV.setPadding(10, 10, 10, 10);
				dateTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				dateTV.setBackgroundResource(R.drawable.table_border_dark);
				dateTV.setTextSize(17);
				headerRow.addView(dateTV);

				TextView timeTV = new TextView(LastRechargeStataus.this);
				timeTV.setText("TIME");
				timeTV.setTextColor(Color.BLACK);
				timeTV.setGravity(Gravity.CENTER);
				timeTV.setPadding(10, 10, 10, 10);
				timeTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				timeTV.setBackgroundResource(R.drawable.table_border_dark);
				timeTV.setTextSize(17);
				headerRow.addView(timeTV);

				TextView providerTV = new TextView(LastRechargeStataus.this);
				providerTV.setText("PROVIDER");
				providerTV.setTextColor(Color.BLACK);
				providerTV.setGravity(Gravity.CENTER);
				providerTV.setPadding(10, 10, 10, 10);
				providerTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				providerTV.setBackgroundResource(R.drawable.table_border_dark);
				providerTV.setTextSize(17);
				headerRow.addView(providerTV);

				table.addView(headerRow);

				if (message.contains("RchTxns")) {
					message = Html.fromHtml(result).toString();
           	  // StringTokenizer skips empty tokens, so two commas in a row give one fewer token
           	  // than the comma count.
           	  recordTokenizer = new StringTokenizer(message, ",");
              // Every comma starts one more transaction record after the header
              for (int i = 0; i < message.length(); i++) {
                  if (message.charAt(i) == ',') {
                      // Counts one record per comma: "RchTxns,A,B" has 2 commas, so counter
                      // becomes 2 and two rows are built. The loop's own i shadows the field, so
                      // the field is not touched here.
                      counter++;
                  }
              }
              // The first token is consumed as the header, so the loop below starts on the first
              // record.
              header = recordTokenizer.nextElement().toString();
              try {
                  // Runs counter times using the field i; if there are fewer tokens than commas,
                  // nextElement throws and the catch below ends the table with the rows built so
                  // far.
                  while (i < counter) {
                      record = recordTokenizer.nextElement().toString();
                      // Fields are read in a fixed order: mobile, amount, status, date, time,
                      // provider. A record with fewer than six fields throws partway, and that row
                      // is never added because table.addView comes last.
                      fieldTokenizer = new StringTokenizer(record, " ");
                      TableRow recordRow = new TableRow(LastRechargeStataus.this);
                      recordRow
							.setBackgroundResource(R.drawable.table_border_dark);

					TextView snoTV2 = new TextView(LastRechargeStataus.this);
					// Evaluated left to right, so i + 1 is added as numbers before the string
					// join: i = 0 gives "1".
					snoTV2.setText(i + 1 + "");
					System.out.println(i + 1 + "");
					snoTV2.setTextColor(Color.BLACK);
					snoTV2.setGravity(Gravity.CENTER);
					snoTV2.setPadding(10, 10, 10, 10);
					snoTV2.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					snoTV2.setBackgroundResource(R.drawable.table_border_dark);
					snoTV2.setTextSize(15);
					recordRow.addView(snoTV2);

					TextView mobileTV2 = new TextView(
							LastRechargeStataus.this);
					mobileTV2.setText(fieldTokenizer.nextElement().toString());
					mobileTV2.setTextColor(Color.BLACK);
					mobileTV2.setGravity(Gravity.CENTER);
					mobileTV2.setPadding(10, 10, 10, 10);
					mobileTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					mobileTV2
							.setBackgroundResource(R.drawable.table_border_light);
					mobileTV2.setTextSize(15);
					recordRow.addView(mobileTV2);

					TextView amountTV2 = new TextView(
							LastRechargeStataus.this);
					amountTV2.setText(fieldTokenizer.nextElement().toString());
					amountTV2.setTextColor(Color.BLACK);
					amountTV2.setGravity(Gravity.LEFT);
					amountTV2.setPadding(10, 10, 10, 10);
					amountTV2.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					amountTV2.setBackgroundResource(R.drawable.table_border_dark);
					amountTV2.setTextSize(15);
					recordRow.addView(amountTV2);

					TextView statusTV2 = new TextView(
							LastRechargeStataus.this);
					String status = fieldTokenizer.nextElement().toString();
					statusTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					statusTV2.setTextColor(Color.GREEN);
					statusTV2.setPadding(10, 10, 10, 10);
					statusTV2.setTextSize(15);
					statusTV2.setGravity(Gravity.CENTER);
					// Tested in order S, F, P, case-insensitively and anywhere in the token, so a
					// token containing both S and F is shown as SUCCESS.
					if (status.contains("S") || status.contains("s")) {
						statusTV2.setText("SUCCESS");
						statusTV2
								.setBackgroundResource(R.drawable.table_success);
						statusTV2.setTextColor(Color.GREEN);
						recordRow.addView(statusTV2);
					} else if (status.contains("F") || status.contains("f")) {
						statusTV2.setText("FAILED");
						statusTV2.setBackgroundResource(R.drawable.table_failed);
						statusTV2.setTextColor(Color.RED);
						recordRow.addView(statusTV2);

					} else if (status.contains("P") || status.contains("p")) {
						statusTV2.setText("PENDING");
						statusTV2
								.setBackgroundResource(R.drawable.table_border_dark);
						statusTV2.setTextColor(Color.RED);
						recordRow.addView(statusTV2);

					} else {
						// Any other status is shown as received, in red.
						statusTV2.setText(status);
						statusTV2
								.setBackgroundResource(R.drawable.table_border_dark);
						statusTV2.setTextColor(Color.RED);
						recordRow.addView(statusTV2);
					}

					TextView dateTV2 = new TextView(
							LastRechargeStataus.this);
					// Because records are split on spaces, a date and a time must be separate
					// tokens; they fill two columns.
					dateTV2.setText(fieldTokenizer.nextElement().toString());
					dateTV2.setTextColor(Color.BLACK);
					dateTV2.setGravity(Gravity.CENTER);
					dateTV2.setPadding(10, 10, 10, 10);
					dateTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					dateTV2
							.setBackgroundResource(R.drawable.table_border_light);
					dateTV2.setTextSize(15);
					recordRow.addView(dateTV2);

					TextView timeTV2 = new TextView(
							LastRechargeStataus.this);
					timeTV2.setText(fieldTokenizer.nextElement().toString());
					timeTV2.setTextColor(Color.BLACK);
					timeTV2.setGravity(Gravity.CENTER);
					timeTV2.setPadding(10, 10, 10, 10);
					timeTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					timeTV2
							.setBackgroundResource(R.drawable.table_border_light);
					timeTV2.setTextSize(15);
					recordRow.addView(timeTV2);

					TextView providerTV2 = new TextView(
							LastRechargeStataus.this);
					// The sixth field; any further space-separated tokens in the record are
					// ignored.
					providerTV2.setText(fieldTokenizer.nextElement().toString());
					providerTV2.setTextColor(Color.BLACK);
					providerTV2.setGravity(Gravity.CENTER);
					providerTV2.setPadding(10, 10, 10, 10);
					providerTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					providerTV2
							.setBackgroundResource(R.drawable.table_border_light);
					providerTV2.setTextSize(15);
					recordRow.addView(providerTV2);

					table.addView(recordRow);
					// Advances the field counter that drives both the loop and the serial number.
					i++;

				}
			} catch (Exception e) {
				// A malformed record ends the table
			}
			}

	}	
	}	
}
}
