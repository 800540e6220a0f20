/*
 * Registers a new customer by name and mobile number. The credentials LoginActivity stored after a
 * successful login are read when the view is created, combined with the two form fields into an
 * HTTP GET, and sent on a background task. While the request runs, a non-cancelable spinner is
 * shown. When the reply arrives, the spinner is dismissed and a dialog shows the reply text with
 * its HTML removed.
 */
package info.androidhive.slidingmenu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewRegistration extends Fragment {

	EditText nameEditText, mobileEditText;
	Button register;
	Dialog dialog;
	Button btnok;
	Button btncnl;
	ProgressDialog progressBar;
	SharedPreferences preferences;
	String responseText, userId, password, mobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.newreg, container, false);

		nameEditText = (EditText) rootView.findViewById(R.id.name);
		mobileEditText = (EditText) rootView.findViewById(R.id.mobileno);
		register = (Button) rootView.findViewById(R.id.recharge_button);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// These are read once per view creation with empty defaults, so a later login is only
		// picked up when the view is recreated.
		userId = preferences.getString("userid", "");
		password = preferences.getString("password", "");
		mobile = preferences.getString("Mobile", "");

		register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// msg is SC, an encoded space, then the customer's name and mobile joined by a
				// comma. For example, the name Test and mobile 9123456780 give
				// msg=SC%20Test,9123456780. The stored mobile is sent with the prefix 91.
				String requestUrl = "http://recharge.example/apis/apireqnew.aspx?uid=" + Uri.encode(userId) + 
						"&pass=" + Uri.encode(password) + "&mno=91" + Uri.encode(mobile) +"&msg=SC%20" + Uri.encode(nameEditText.getText().toString().trim())
						+ "," + Uri.encode(mobileEditText.getText().toString().trim());

				DownloadWebPageTask task = new DownloadWebPageTask();
				task.execute(requestUrl);

				showProgress();

			}
		});

		return rootView;
	}

	/**
	 * The dialog cannot be cancelled by the user, so it stays up until onPostExecute dismisses it.
	 */
	public void showProgress() {
		this.progressBar = new ProgressDialog(getActivity());
		this.progressBar.setCancelable(false);
		this.progressBar.setMessage("Please Wait...");
		this.progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressBar.setIndeterminate(false);
		this.progressBar.setProgress(0);
		this.progressBar.setMax(70);
		this.progressBar.show();
	}

	private TextView getTextView(String text) {
		TextView textView = new TextView(getActivity());
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	/**
	 * Shows the stored reply in the mydialog2 layout under the title New Registration. OK and
	 * Cancel both close it, and setCancelable(false) stops Back from closing it.
	 */
	private Dialog getMyDialog() {

		this.dialog = new Dialog(getActivity());

		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.dialog.setContentView(R.layout.mydialog2);
		this.dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView titleTextView = (TextView) this.dialog
				.findViewById(R.id.textViewtitle);
		// The view with id tableRow is cast to TextView and receives the reply text.
		TextView replyTextView = (TextView) this.dialog.findViewById(R.id.tableRow);
		this.btnok = ((Button) this.dialog.findViewById(R.id.BTN_OK));
		this.btncnl = ((Button) this.dialog.findViewById(R.id.BTN_CANCEL));

		this.dialog.setCancelable(false);

		titleTextView.setText("New Registration");
		replyTextView.setText(responseText);

		this.btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
		this.btncnl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		this.dialog.show();
		return this.dialog;
	}

	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			// Lines are joined without separators. If an exception occurs, the stack trace is
			// printed and the text read so far, possibly empty, is returned.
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
			// A detached fragment has no activity to build a dialog with, so the result is dropped
			// and the spinner is not dismissed here.
			if (getActivity() == null) {
				return;
			}
			// Stored in a field because getMyDialog reads responseText instead of taking it as a
			// parameter.
			responseText = Html.fromHtml(result).toString();

			progressBar.dismiss();
			getMyDialog();
		}
	}
}
