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
import android.widget.TableRow;
import android.widget.TextView;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewRegistration extends Fragment {

	EditText name1, mobile1;
	Button register;
	TableRow localTableRow1;
	TableRow localTableRow2, localTableRow3;
	EditText editText3;
	EditText localEditText1, localEditText2, localEditText3;
	Dialog localDialog;
	Button btnok;
	Button btncnl;
	ProgressDialog progressBar;
	TableRow tittleTableRow;
	SharedPreferences localSharedPreferences;
	String responseText, uid1, pwd1, st1, st2, mno1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.newreg, container, false);

		name1 = (EditText) rootView.findViewById(R.id.name);
		mobile1 = (EditText) rootView.findViewById(R.id.mobileno);
		register = (Button) rootView.findViewById(R.id.recharge_button);

		localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		uid1 = localSharedPreferences.getString("userid", "");
		pwd1 = localSharedPreferences.getString("password", "");
		mno1 = localSharedPreferences.getString("Mobile", "");

		register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				String st4 = "http://recharge.example/apis/apireqnew.aspx?uid=" + Uri.encode(uid1) + 
						"&pass=" + Uri.encode(pwd1) + "&mno=91" + Uri.encode(mno1) +"&msg=SC%20" + Uri.encode(name1.getText().toString().trim())
						+ "," + Uri.encode(mobile1.getText().toString().trim());

				DownloadWebPageTask task = new DownloadWebPageTask();
				task.execute(st4);

				exceute();

			}
		});

		return rootView;
	}

	public void exceute() {
		this.progressBar = new ProgressDialog(getActivity());
		this.progressBar.setCancelable(false);
		this.progressBar.setMessage("Please Wait...");
		this.progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressBar.setIndeterminate(false);
		this.progressBar.setProgress(0);
		this.progressBar.setMax(70);
		this.progressBar.show();
	}

	private TextView getTextView(String paramString) {
		TextView localTextView = new TextView(getActivity());
		localTextView.setText(paramString);
		localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		localTextView.setTypeface(Typeface.DEFAULT_BOLD);
		localTextView.setTextColor(Color.BLACK);
		return localTextView;
	}

	private Dialog getMyDialog() {

		this.localDialog = new Dialog(getActivity());

		this.localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.localDialog.setContentView(R.layout.mydialog2);
		this.localDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView localTextView1 = (TextView) this.localDialog
				.findViewById(R.id.textViewtitle);
		TextView localtableRow = (TextView) this.localDialog.findViewById(R.id.tableRow);
		this.btnok = ((Button) this.localDialog.findViewById(R.id.BTN_OK));
		this.btncnl = ((Button) this.localDialog.findViewById(R.id.BTN_CANCEL));

		this.localDialog.setCancelable(false);

		localTextView1.setText("New Registration");
		localtableRow.setText(responseText);

		this.btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				localDialog.dismiss();

			}
		});
		this.btncnl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				localDialog.cancel();
			}
		});

		this.localDialog.show();
		return this.localDialog;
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
			if (getActivity() == null) {
				return;
			}
			responseText = Html.fromHtml(result).toString();

			progressBar.dismiss();
			getMyDialog();
		}
	}
}
