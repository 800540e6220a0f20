/*
 * Shows a grid of operators and runs one recharge request per tap. A tap opens a dialog for number
 * and amount. OK checks both fields, builds a GET URL from stored preferences, starts a background
 * task and shows a spinner. When the task finishes, the spinner is dismissed and a reply dialog
 * shows the server's text. The operator, number, amount and response are kept in fields shared by
 * these steps, so each step relies on the one before it having set them. Subclasses pick a slice
 * of the operator table through the protected constructor.
 */
package info.androidhive.slidingmenu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FragmentRecharge extends Fragment {

	// The mobile operators come first, the DTH operators from DTH_START on
	protected static final String[] OPERATORS = { "Airtel", "Vodafone", "Idea", "BSNL",
			"Aircel", "Docomo", "Reliance", "Uninor", "Airtel DTH", "Dish TV",
			"Tata Sky", "Videocon D2H" };
	/**
	 * Parallel to OPERATORS: index i holds the icon for OPERATORS[i]. Both arrays must keep the
	 * same order and length, because the constructor slices them with the same bounds.
	 */
	static final Integer[] ICONS = { R.drawable.airtel, R.drawable.vodafone,
			R.drawable.idea, R.drawable.bsnl, R.drawable.aircel,
			R.drawable.docomo, R.drawable.reliance, R.drawable.uninor,
			R.drawable.airteldth, R.drawable.dishdth, R.drawable.tataskydth,
			R.drawable.videocondth };
	/**
	 * First DTH index. With twelve operators, the mobile slice is indices 0 to 7 and the DTH slice
	 * is 8 to 11.
	 */
	protected static final int DTH_START = 8;

	/**
	 * This instance's slice of the table. Grid positions index into this slice, not into
	 * OPERATORS.
	 */
	String[] operators;
	Integer[] icons;
	/**
	 * Shared between steps: operator is set when a tile is tapped, number and amount on OK, and
	 * response when the task finishes.
	 */
	String operator, number, amount, response;
	Dialog dialog;
	EditText numberEditText, amountEditText;
	ProgressDialog progressBar;

	public FragmentRecharge() {
		this(0, OPERATORS.length);
	}

	/**
	 * copyOfRange includes from and excludes to, so (8, 12) yields the last four names and icons.
	 * A from greater than to throws, and a to past the array's length pads the copy with nulls.
	 */
	protected FragmentRecharge(int from, int to) {
		operators = Arrays.copyOfRange(OPERATORS, from, to);
		icons = Arrays.copyOfRange(ICONS, from, to);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.homegridrecharge, container, false);
		GridView gridView = (GridView) rootView.findViewById(R.id.gridoperator);
		// The adapter gets the same operators slice the click handler reads, so grid position pos
		// maps straight to operators[pos].
		gridView.setAdapter(new MenuArrayAdapter(getActivity(), operators, icons, ""));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				getMyDialog(operators[pos]);
			}
		});
		return rootView;
	}

	/**
	 * Builds one field for the request dialog. TYPE_CLASS_NUMBER brings up a numeric keyboard for
	 * both number and amount.
	 */
	private EditText getEditText(String hint) {
		EditText editText = new EditText(getActivity());
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		editText.setTextColor(Color.BLACK);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setHint(hint);
		editText.setHintTextColor(Color.RED);
		return editText;
	}

	/**
	 * Each call builds a fresh dialog with fresh fields and overwrites the dialog, operator and
	 * field references. The OK handler therefore always reads the most recently built fields.
	 */
	public Dialog getMyDialog(String name) {
		operator = name;
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Not cancelable, so only Cancel or a successful OK closes it. On an empty field the
		// dialog stays open.
		dialog.setCancelable(false);

		((TextView) dialog.findViewById(R.id.textViewtitle)).setText(operator);
		numberEditText = getEditText("Number");
		// The number is held to 1 to 12 characters by InputFilterMinMaxLength. The amount gets no
		// length filter.
		numberEditText.setFilters(new InputFilter[] { new InputFilterMinMaxLength(1, 12) });
		amountEditText = getEditText("Amount");
		((TableRow) dialog.findViewById(R.id.tableRow1)).addView(numberEditText);
		((TableRow) dialog.findViewById(R.id.tableRow2)).addView(amountEditText);

		((Button) dialog.findViewById(R.id.BTN_OK)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				number = numberEditText.getText().toString().trim();
				amount = amountEditText.getText().toString().trim();
				// Both checks use trimmed text, so a field of spaces counts as empty. Each of the
				// three empty cases shows its own toast and keeps the dialog open.
				if (number.length() == 0 && amount.length() == 0) {
					Toast.makeText(getActivity(), "Enter Number and Amount", Toast.LENGTH_LONG).show();
				} else if (number.length() == 0) {
					Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_LONG).show();
				} else if (amount.length() == 0) {
					Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_LONG).show();
				} else {
					// The request dialog is closed before the spinner appears, so the two are
					// never shown together.
					dialog.dismiss();
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// Every part goes through Uri.encode, so spaces, & or # in a credential or the
					// message cannot split the query. Missing preferences become empty strings,
					// and 91 is put before the stored mobile. The message is the operator name
					// with spaces removed and uppercased, then number and amount: "Ab Cd" with 987
					// and 50 gives "ABCD 987 50" before encoding.
					String requestUrl = "http://recharge.example/apis/apireqnew.aspx?uid="
							+ Uri.encode(preferences.getString(Apputils.USERID_PREFERENCE, ""))
							+ "&pass=" + Uri.encode(preferences.getString(Apputils.PASSWORD_PREFERENCE, ""))
							+ "&mno=91" + Uri.encode(preferences.getString("Mobile", ""))
							+ "&msg=" + Uri.encode(operator.replace(" ", "").toUpperCase() + " " + number + " " + amount);
					// onPostExecute runs on the main thread only after this handler returns, so
					// progressBar is already set when the task tries to dismiss it.
					new DownloadWebPageTask().execute(requestUrl);
					showProgress();
				}
			}
		});
		((Button) dialog.findViewById(R.id.BTN_CANCEL)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Stored in progressBar so onPostExecute can dismiss it. It is not cancelable, so it stays up
	 * until the reply arrives.
	 */
	public void showProgress() {
		progressBar = new ProgressDialog(getActivity());
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.show();
	}

	/**
	 * Reads the shared operator and response fields, so it must run after onPostExecute sets
	 * response. OK and Cancel both just close the dialog.
	 */
	private Dialog getReplyDialog() {
		final Dialog replyDialog = new Dialog(getActivity());
		replyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		replyDialog.setContentView(R.layout.mydialog2);
		replyDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		replyDialog.setCancelable(false);
		((TextView) replyDialog.findViewById(R.id.textViewtitle)).setText(operator);
		((TextView) replyDialog.findViewById(R.id.tableRow)).setText(response);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyDialog.dismiss();
			}
		};
		replyDialog.findViewById(R.id.BTN_OK).setOnClickListener(close);
		replyDialog.findViewById(R.id.BTN_CANCEL).setOnClickListener(close);
		replyDialog.show();
		return replyDialog;
	}

	/**
	 * Fetches each URL with its own client and concatenates every line of every response into one
	 * string.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Starts empty, so a request that fails before reading anything yields "" rather than
			// null.
			String response = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					HttpResponse execute = client.execute(new HttpGet(url));
					InputStream content = execute.getEntity().getContent();
					BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
					String s;
					while ((s = buffer.readLine()) != null) {
						// readLine drops the line breaks, so "a\nb" ends up as "ab".
						response += s;
					}
				} catch (Exception e) {
					// Any network or read failure is only logged. Lines already read stay in the
					// result, and the loop moves on to the next URL.
					e.printStackTrace();
				}
				// Follows the try rather than sitting inside it, so the client is shut down after
				// both a successful read and a caught failure.
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// A detached fragment, such as one whose screen was turned during the request, has no
			// activity to build dialogs on, so the reply is dropped.
			if (getActivity() == null) {
				return;
			}
			progressBar.dismiss();
			// fromHtml strips tags and decodes entities, so "<b>OK</b>" is shown as "OK".
			response = Html.fromHtml(result).toString();
			getReplyDialog();
		}
	}
}
