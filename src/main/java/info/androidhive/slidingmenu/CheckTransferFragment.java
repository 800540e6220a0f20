/*
 * Shows five icons, and each opens a request dialog that getMyDialog builds from a click code
 * between 1 and 5. The dialog's OK handler chooses its action from the title text. Balance and
 * Fund send an HTTP GET through DownloadWebPageTask, and Wallet sends one through
 * WalletTransactionTask. Last opens another activity, and Recharge opens one after saving the
 * entered number. The tasks fetch the reply off the main thread, strip its HTML into the shared
 * response field, and then display it through getResultDialog or getWalletDialog. Those methods
 * reuse the dialog, the row fields and dialogTitle left by the latest getMyDialog call, so a reply
 * is shown against whichever request dialog was built last.
 */
package info.androidhive.slidingmenu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class CheckTransferFragment extends Fragment {

	ImageView balanceImage;
	ImageView lastTransactionImage;
	ImageView payTransferImage;
	ImageView searchMobileImage;
	ImageView searchAccountImage;
	Button okButton;
	Button cancelButton;
	private EditText mobileEditText;
	private EditText amountEditText;
	private EditText pinEditText;
	private ImageView phoneBookImage;
	TextView titleTextView;
	TextView valueTextView;
	TableRow titleTableRow;
	TableRow tableRow2;
	TableRow tableRow3;
	TableRow tableRow33;
	/**
	 * The latest request or wallet dialog; getMyDialog and getWalletDialog both overwrite it, and
	 * button handlers and tasks act on whatever it holds when they run.
	 */
	Dialog dialog;
	Dialog resultDialog;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String amount;
	String enteredMobile;
	private Dialog myDialog;
	ProgressDialog progressBar;
	String userId;
	String password;
	String requestUrl;
	/**
	 * The last server reply with HTML removed; inside doInBackground a local variable of the same
	 * name shadows it.
	 */
	String response;
	/**
	 * Set when OK is pressed and read later in onPostExecute to pick the result layout, so it must
	 * be assigned before any task starts.
	 */
	String dialogTitle;
	String mobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootview = inflater.inflate(R.layout.frgmntinquiry, container,
				false);
		
		balanceImage = (ImageView) rootview.findViewById(R.id.imagebalanceinq);

		lastTransactionImage = (ImageView) rootview
				.findViewById(R.id.imagelasttrans);

		payTransferImage = (ImageView) rootview.findViewById(R.id.imagepaytrfr);

		searchMobileImage = (ImageView) rootview.findViewById(R.id.imagesearchmob);

		searchAccountImage = (ImageView) rootview.findViewById(R.id.imagesearchacc);
		// Credentials and the user's own mobile number are read once per view creation; a missing
		// key yields "" and a request is still built from it.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      
		userId = preferences.getString(Apputils.USERID_PREFERENCE,"");
		password = preferences.getString(Apputils.PASSWORD_PREFERENCE,"");
		mobile = preferences.getString("Mobile","");

		// Icon to click code: balance 1, last transaction 2, pay/transfer 3 (Recharge Status),
		// search mobile 4 (Fund Transfer), search account 5 (Wallet Transaction).
		balanceImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getMyDialog(1);
			}
		});

		lastTransactionImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getMyDialog(2);
			}
		});

		payTransferImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getMyDialog(3);
			}
		});

		searchMobileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getMyDialog(4);
			}
		});

		searchAccountImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getMyDialog(5);
			}
		});

		return rootview;
	}

	/**
	 * Opens the Balance dialog and keeps a reference to it in myDialog.
	 */
	protected void getDialog() {
		myDialog = getMyDialog(1);
	}

	/**
	 * Each call creates a new label and stores it in valueTextView, so that field always points at
	 * the most recent label; getResultDialog removes that label from row one.
	 */
	private TextView getTextView(String text) {
		valueTextView = new TextView(getActivity());
		valueTextView.setText(text);
		valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		valueTextView.setLeft(10);
		valueTextView.setTextColor(Color.BLACK);
		return valueTextView;
	}

	/**
	 * Like the other widget factories, this replaces its field with a fresh view on each call, so
	 * widgets from an earlier dialog are no longer referenced.
	 */
	private EditText getMobileEditText() {
		mobileEditText = new EditText(getActivity());
		mobileEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mobileEditText.setTextColor(Color.BLACK);
		return mobileEditText;
	}

	private EditText getAmountEditText() {
		amountEditText = new EditText(getActivity());
		amountEditText.setMaxLines(1);
		amountEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		amountEditText.setTextColor(Color.BLACK);
		return amountEditText;
	}

	private EditText getPinEditText() {
		pinEditText = new EditText(getActivity());
		pinEditText.setMaxLines(1);
		pinEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		pinEditText.setTextColor(Color.BLACK);
		return pinEditText;
	}

	private ImageView getImgView() {
		phoneBookImage = new ImageView(getActivity());
		phoneBookImage.setImageResource(R.drawable.phbook);

		return phoneBookImage;
	}

	/**
	 * The spinner cannot be cancelled by the user and closes only when a task's onPostExecute
	 * dismisses progressBar. Both that callback and this click handler run on the UI thread, so
	 * calling this after execute still happens before the task can finish.
	 */
	public void showProgress() {
		progressBar = new ProgressDialog(getActivity());
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		progressBar.setMax(70);
		progressBar.show();

	}

	// Shows the result in the rows of the request dialog, which is reused and shown again
	private Dialog getResultDialog(int click) {

		// The title and buttons below are looked up in dialog, the request dialog built by
		// getMyDialog, so its rows still hold the widgets added there.
		resultDialog = new Dialog(getActivity());

		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(R.layout.mydialog);

		resultDialog.getWindow().setLayout(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		okButton = (Button) dialog.findViewById(R.id.BTN_OK);
		cancelButton = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		resultDialog.setCancelable(false);
		

		// Codes 1 and 5 remove the prompt label (for example "CB") from row one before appending
		// the reply. Code 2 only blanks that label's text and leaves it in the row.
		if (click == 1) {
			valueTextView.setText("");
			titleTableRow.removeView(valueTextView);
			title.setText("Balance");
			titleTableRow.addView(getTextView(response));
		} else if (click == 2) {
			valueTextView.setText("");
			title.setText("Last Recharge");
			titleTableRow.addView(getTextView(response));
		} else if (click == 3) {
			tableRow2.removeView(mobileEditText);
			title.setText("Recharge Status");
			titleTableRow.addView(getTextView(response));
		} else if (click == 4) {
			tableRow2.removeView(mobileEditText);
			tableRow3.removeView(amountEditText);
			title.setText("Fund Transfer");
			titleTableRow.addView(getTextView(response));
		} else if (click == 5) {
			valueTextView.setText("");
			titleTableRow.removeView(valueTextView);
			title.setText("Wallet Transaction");
			titleTableRow.addView(getTextView(response));
		}
		
		// OK and Cancel both cancel the dialog; after this point they only close the result.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
		
		return dialog;
	}

	/**
	 * Builds a separate dialog from mydialog2 and puts the whole reply into a single text view,
	 * replacing the dialog field. OK dismisses it and Cancel cancels it; both close it.
	 */
	private Dialog getWalletDialog() {

		dialog = new Dialog(getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog2);

		dialog.getWindow().setLayout(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		TextView replyTextView = (TextView) dialog.findViewById(R.id.tableRow);
		okButton = (Button) dialog.findViewById(R.id.BTN_OK);
		cancelButton = (Button) dialog.findViewById(R.id.BTN_CANCEL);

		dialog.setCancelable(false);
		title.setText("Wallet Transaction");

		replyTextView.setText(response);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();

		return dialog;
	}

	/**
	 * Each call builds a new dialog with new input widgets. The click code sets the title and
	 * which widgets go into which rows, and the OK handler later reads that title to decide what
	 * to do. A code outside 1 to 5 sets no title or fields here.
	 */
	public Dialog getMyDialog(int click) {

		dialog = new Dialog(getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);

		dialog.getWindow().setLayout(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		mobileEditText = getMobileEditText();

		// Brings up a number-only keyboard; codes 3 and 4 also cap input at 10 characters through
		// LengthFilter.
		mobileEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileEditText.setHintTextColor(Color.RED);

		amountEditText = getAmountEditText();
		amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		amountEditText.setHint("Amount");
		amountEditText.setHintTextColor(Color.RED);

		pinEditText = getPinEditText();
		pinEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		pinEditText.setHint("Pin");
		pinEditText.setHintTextColor(Color.RED);

		phoneBookImage = getImgView();

		titleTextView = (TextView) dialog.findViewById(R.id.textViewtitle);
		titleTableRow = (TableRow) dialog.findViewById(R.id.tableRow1);
		tableRow2 = (TableRow) dialog.findViewById(R.id.tableRow2);
		tableRow3 = (TableRow) dialog.findViewById(R.id.tableRow3);
		tableRow33 = (TableRow) dialog.findViewById(R.id.tableRow33);
		okButton = (Button) dialog.findViewById(R.id.BTN_OK);
		cancelButton = (Button) dialog.findViewById(R.id.BTN_CANCEL);

		dialog.setCancelable(false);

		if (click == 1) {
			titleTextView.setText("Balance Check");
			// The label text matches the msg code that the Balance request sends.
			titleTableRow.addView(getTextView("CB"));
		} else if (click == 2) {
			titleTextView.setText("Last Transaction");
			titleTableRow.addView(getTextView("CR"));
		}

		if (click == 3) {
			titleTextView.setText("Recharge Status");
			mobileEditText.setHint("Mobile Number");
			mobileEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			titleTableRow.addView(mobileEditText);

		}

		if (click == 4) {
			titleTextView.setText("Fund Transfer");
			mobileEditText.setHint("User Id");
			mobileEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			tableRow2.addView(mobileEditText);
			tableRow3.addView(amountEditText);
		}

		if (click == 5) {
			titleTextView.setText("Wallet Transaction");
			titleTableRow.addView(getTextView("Last Five Fund Transaction"));
		}

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The title is matched by substring in order. "Balance Check", "Last Transaction",
				// "Recharge Status", "Fund Transfer" and "Wallet Transaction" each match exactly
				// one branch.
				dialogTitle = titleTextView.getText().toString().trim();

				if (dialogTitle.contains("Balance")) {

					dialog.dismiss();

					// Each value is passed through Uri.encode, and "91" goes in front of the
					// stored number, so a stored "1234567890" is sent as mno=911234567890.
					requestUrl = "http://recharge-api.example/apis/apireqnew.aspx?uid=" + Uri.encode(userId) + "&pass=" + Uri.encode(password) + "&mno=91" + Uri.encode(mobile) + "&msg=CB";

					
					DownloadWebPageTask newtask = new DownloadWebPageTask();
					newtask.execute(requestUrl);

					showProgress();
				} else if (dialogTitle.contains("Last")) {

					dialog.dismiss();

					Intent intent = new Intent(getActivity(), LastRechargeStataus.class);
					startActivity(intent);

				} else if (dialogTitle.contains("Recharge")) {
					dialog.dismiss();
					
					// The dialog is already dismissed at this point, so empty input only shows a
					// toast and opens nothing. Otherwise the number is committed under
					// "mobilenumber" before the activity starts.
					editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
					enteredMobile = mobileEditText.getText().toString();
					if (enteredMobile.length() ==0)
					{
						Toast.makeText(getActivity(), "Enter Mobile Number",  Toast.LENGTH_LONG).show();

					}
					else
					{
						editor.putString("mobilenumber", enteredMobile);

						editor.commit();
					
					Intent intent = new Intent(getActivity(),
							RechargeStatus.class);
					startActivity(intent);
				}
				}

				else if (dialogTitle.contains("Fund")) {

					enteredMobile = mobileEditText.getText().toString();
					amount = amountEditText.getText().toString();
					// Dismissal happens only on valid input, so a missing field leaves the dialog
					// open. The message for both fields being empty is checked first.
					if ((enteredMobile.length() == 0)
							&& (amount.length() == 0)) {
						Toast.makeText(getActivity(),
								"Enter ID and Amount", Toast.LENGTH_LONG)
								.show();
					} else if (enteredMobile.length() == 0) {
						Toast.makeText(getActivity(), "Enter ID",
								Toast.LENGTH_LONG).show();
					} else if (amount.length() == 0) {
						Toast.makeText(getActivity(),
								"Enter Amount", Toast.LENGTH_LONG).show();
					} else {

						dialog.dismiss();
						// The message becomes "add <id> <amount>" with the spaces sent as %20; id
						// "1001" and amount "50" give msg=add%201001%2050.
						requestUrl = "http://recharge-api.example/apis/apireqnew.aspx?uid="
								+ Uri.encode(userId)
								+ "&pass="
								+ Uri.encode(password)
								+ "&mno=91"
								+ Uri.encode(mobile)
								+ "&msg=add%20"
								+ Uri.encode(enteredMobile)
								+ "%20" + Uri.encode(amount);

						DownloadWebPageTask newtask = new DownloadWebPageTask();
						newtask.execute(requestUrl);

						showProgress();
					}
				}

				else if (dialogTitle.contains("Wallet")) {
					dialog.dismiss();

					// The msg=lt request goes to WalletTransactionTask, which shows the reply in
					// its own dialog rather than in rows.
					requestUrl = "http://recharge-api.example/apis/apireqnew.aspx?uid=" + Uri.encode(userId) + "&pass=" + Uri.encode(password) + "&mno=91" + Uri.encode(mobile) + "&msg=lt";

					
					WalletTransactionTask newtask = new WalletTransactionTask();
					newtask.execute(requestUrl);

					showProgress();

				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();

		return dialog;
	}

	/**
	 * Fetches each URL on a background thread and returns all body lines concatenated. Only one
	 * URL is passed here.
	 */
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
					// readLine drops line breaks, so a body of "a\nb" becomes "ab".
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
			// If the fragment is no longer attached there is no activity to build views with, so
			// the result is dropped.
			if (getActivity() == null) {
				return;
			}
			// Closes the request dialog and the spinner; getResultDialog then shows the same
			// dialog again with the reply added.
			dialog.cancel();
			progressBar.dismiss();
			// Html.fromHtml strips tags and decodes entities; "Bal: <b>100</b>" becomes "Bal:
			// 100".
			response = Html.fromHtml(result).toString();
			if (dialogTitle.contains("Balance")) {
				getResultDialog(1);
			} else if (dialogTitle.contains("Last")) {
				getResultDialog(2);
			} else if (dialogTitle.contains("Recharge")) {
				getResultDialog(3);
			}
			if(dialogTitle.contains("Fund")) {
				getResultDialog(4);
			}
		}
	}

	private class WalletTransactionTask extends AsyncTask<String, Void, String> {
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
			if (getActivity() == null) {
				return;
			}
			// The field must be set before getWalletDialog, because that method reads response to
			// fill its text view.
			response = Html.fromHtml(result).toString();
			progressBar.dismiss();
			getWalletDialog();

		}
	}
	
	
}
