/*
 * Fetches the signed-in user's recharge transaction history from a remote HTTP endpoint and shows
 * it as a table. onCreate builds the request from values saved in default shared preferences,
 * starts DownloadWebPageTask off the main thread and shows a blocking spinner. The task's
 * onPostExecute dismisses the spinner and then either shows an alert dialog or fills the
 * table_main_tm layout row by row. The parse state (tokenizers, comma counter and row index) lives
 * in activity fields that the inner task reads and updates.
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

public class RechargeStatus extends Activity {
	/**
	 * The credential and URL strings are set in onCreate; header and record receive
	 * comma-separated tokens while the response is parsed.
	 */
	String password,userId,requestUrl,mobile,mobileNumber,header,record;
	 private Animation animation;
	SharedPreferences preferences;
    StringTokenizer recordTokenizer,fieldTokenizer;
    /**
     * i is the index of the next record row and counter the number of commas in the response; both
     * start at zero and are never reset, so they count from the first parse in this activity
     * instance.
     */
    int i=0,counter;
    ProgressDialog progressBar;

	ImageButton imageButton;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_recharge_transaction);
	 preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	 // Missing preference keys yield empty strings, which are still encoded into the URL.
	 userId = preferences.getString("userid", "");
     password = preferences.getString("password", "");
     mobile  = preferences.getString("Mobile", "");
     mobileNumber =  preferences.getString("mobilenumber", "");
     // Each value is percent-encoded with Uri.encode; the stored mobile gets a 91 prefix in mno,
     // and mobileNumber is appended after the cr text in msg.
     requestUrl = "http://api.example/apis/apireqnew.aspx?uid="+Uri.encode(userId)+"&pass="+Uri.encode(password)+"&mno=91"+Uri.encode(mobile)+"&msg=cr"+Uri.encode(mobileNumber);
    
     DownloadWebPageTask task = new DownloadWebPageTask();
     // Starting the task before showProgress works because onPostExecute runs on the main thread,
     // which cannot handle it until onCreate returns, so progressBar is already assigned when it
     // is dismissed.
     task.execute(requestUrl);
    
     showProgress();
	}
	
	
	public void showProgress(){
		   // The dialog is not cancelable, so the user stays blocked until onPostExecute dismisses
		   // it.
		   progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		progressBar.setMax(70);
		progressBar.show();
 
    }
	
	
	
	/**
	 * Performs the HTTP GET on a worker thread and hands the whole body text to onPostExecute on
	 * the main thread.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			// Every URL passed is fetched and its body appended to the same response string;
			// onCreate passes exactly one.
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
					String s = "";
					// readLine drops line terminators, so lines are joined with nothing between
					// them: a body of "a", newline, "b" becomes "ab".
					while ((s = buffer.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					// A failure is only logged, leaving response empty or holding whatever was
					// read before it; onPostExecute treats the empty case as a retry message.
					e.printStackTrace();
				}
				// Runs after the try on both success and failure, releasing the client's
				// connections.
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Html.fromHtml strips markup and decodes entities, so the checks below test the
			// visible text.
			String message = Html.fromHtml(result).toString();
			progressBar.dismiss();
			// A reply containing Invalid is shown verbatim in a dialog and no table is built.
			if (message.contains("Invalid")) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(RechargeStatus.this);
		 
				// Setting Dialog Title
				alertDialog.setTitle("Result");
		 
				// Setting Dialog Message
				alertDialog.setMessage(message);
		 
				// Setting OK Button
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
				}
				 });
			
				alertDialog.show();
			}
			
			else if(message.equals("")){
			
				// An empty body, as after a network failure, gets a fixed retry message instead.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(RechargeStatus.this);
				 
				// Setting Dialog Title
				alertDialog.setTitle("Result");
		 
				// Setting Dialog Message
				alertDialog.setMessage("Please wait,Try Again after one minute");
		 
				// Setting OK Button
				 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
				  dialog.cancel();
				  }
				 });
			 
				alertDialog.show();
			}

			else {
				
			
		    	// Any other reply first gets a header row of seven columns whose order matches the
		    	// serial number followed by the six fields read from each record.
		    	TableLayout table=(TableLayout)findViewById(R.id.table_main_tm);
				TableRow headerRow=new TableRow(RechargeStatus.this);
				headerRow.setBackgroundResource(R.drawable.table_border_dark);
				TextView snoHeader=new TextView(RechargeStatus.this);
				snoHeader.setText("S.No"); 
				snoHeader.setTextColor(Color.BLACK);
				snoHeader.setGravity(Gravity.CENTER);
				snoHeader.setPadding(10, 10, 10, 10);
				snoHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				snoHeader.setBackgroundResource(R.drawable.table_border_dark);
				snoHeader.setTextSize(17);

				headerRow.addView(snoHeader);
				
				TextView mobileHeader=new TextView(RechargeStatus.this);
				mobileHeader.setText("Mobile Number");
				mobileHeader.setTextColor(Color.BLACK);
				mobileHeader.setGravity(Gravity.CENTER);
				mobileHeader.setPadding(10, 10, 10, 10);
				mobileHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				mobileHeader.setBackgroundResource(R.drawable.table_border_dark);
				mobileHeader.setTextSize(17);
               headerRow.addView(mobileHeader);
				
				TextView amountHeader=new TextView(RechargeStatus.this);
				amountHeader.setText("Amount");
				amountHeader.setTextColor(Color.BLACK);
				amountHeader.setGravity(Gravity.CENTER);
				amountHeader.setPadding(10, 10, 10, 10);
				amountHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				amountHeader.setBackgroundResource(R.drawable.table_border_dark);
				amountHeader.setTextSize(17);
				headerRow.addView(amountHeader);
				
				TextView statusHeader=new TextView(RechargeStatus.this);
				statusHeader.setText("Status");
				statusHeader.setTextColor(Color.BLACK);
				statusHeader.setGravity(Gravity.CENTER);
				statusHeader.setPadding(10, 10, 10, 10);
				statusHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				statusHeader.setBackgroundResource(R.drawable.table_border_dark);
				statusHeader.setTextSize(17);
				headerRow.addView(statusHeader);
				
				TextView dateHeader=new TextView(RechargeStatus.this);
				dateHeader.setText("DATE");
				dateHeader.setTextColor(Color.BLACK);
				dateHeader.setGravity(Gravity.CENTER);
				dateHeader.setPadding(10, 10, 10, 10);
				dateHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				dateHeader.setBackgroundResource(R.drawable.table_border_dark);
				dateHeader.setTextSize(17);
				headerRow.addView(dateHeader);
				
				TextView timeHeader=new TextView(RechargeStatus.this);
				timeHeader.setText("TIME");
				timeHeader.setTextColor(Color.BLACK);
				timeHeader.setGravity(Gravity.CENTER);
				timeHeader.setPadding(10, 10, 10, 10);
				timeHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				timeHeader.setBackgroundResource(R.drawable.table_border_dark);
				timeHeader.setTextSize(17);
				headerRow.addView(timeHeader);
				
				TextView providerHeader=new TextView(RechargeStatus.this);
				providerHeader.setText("PROVIDER");
				providerHeader.setTextColor(Color.BLACK);
				providerHeader.setGravity(Gravity.CENTER);
				providerHeader.setPadding(10, 10, 10, 10);
				providerHeader.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				providerHeader.setBackgroundResource(R.drawable.table_border_dark);
				providerHeader.setTextSize(17);
				headerRow.addView(providerHeader);
                  table.addView(headerRow);
                  
				// Records are parsed only when the text contains RchTxns; otherwise the table
				// keeps just the header row.
				if(message.contains("RchTxns")){
					   
				message = Html.fromHtml(result).toString();
                // The text is split on commas: the first token is a header and each later token is
                // one record.
                recordTokenizer= new StringTokenizer(message, ",");
				
				// one record follows each comma
				for(int j=0;j<message.length();j++){
					// counter ends as the number of commas and is taken as the number of records;
					// for "H,r1,r2" it is 2 and the loop reads r1 and r2.
					if(message.charAt(j)==','){
						counter++;
					}
				}
				 // Consuming the first token here makes the loop start at the first record.
				 header = recordTokenizer.nextElement().toString();
				try{
				// StringTokenizer skips empty tokens, so counter can exceed the records present;
				// "H,r1," gives counter 2 but one record, the second nextElement throws, the empty
				// catch ends the loop and the one row already added stays.
				while(i<counter) {
					record = recordTokenizer.nextElement().toString();
                    // Each record is split on spaces into mobile, amount, status, date, time and
                    // provider, in that order; a record with fewer than six fields throws partway
                    // through.
                    fieldTokenizer= new StringTokenizer(record," ");					
					TableRow recordRow=new TableRow(RechargeStatus.this);
                    recordRow.setBackgroundResource(R.drawable.table_border_dark);
                    
                    
					TextView snoCell=new TextView(RechargeStatus.this);
					// The serial number is i+1, so rows are numbered from 1.
					snoCell.setText(String.valueOf(i+1)); 
					System.out.println(String.valueOf(i+1));
					snoCell.setTextColor(Color.BLACK);
					snoCell.setGravity(Gravity.CENTER);
					snoCell.setPadding(10, 10, 10, 10);
					snoCell.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					snoCell.setBackgroundResource(R.drawable.table_border_dark);
					snoCell.setTextSize(15);
					recordRow.addView(snoCell);
					
					TextView mobileCell=new TextView(RechargeStatus.this);
					mobileCell.setText(fieldTokenizer.nextElement().toString()); 
					mobileCell.setTextColor(Color.BLACK);
					mobileCell.setGravity(Gravity.CENTER);
					mobileCell.setPadding(10, 10, 10, 10);
					mobileCell.setBackgroundColor(getResources().getColor(R.color.dark_red));
					mobileCell.setBackgroundResource(R.drawable.table_border_light);
					mobileCell.setTextSize(15);
					recordRow.addView(mobileCell);
					
					TextView amountCell=new TextView(RechargeStatus.this);
					amountCell.setText(fieldTokenizer.nextElement().toString()); 
					amountCell.setTextColor(Color.BLACK);
					amountCell.setGravity(Gravity.LEFT);
					amountCell.setPadding(10, 10, 10, 10);
					amountCell.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					amountCell.setBackgroundResource(R.drawable.table_border_dark);
					amountCell.setTextSize(15);
					recordRow.addView(amountCell);
					
					 TextView statusCell=new TextView(RechargeStatus.this);
					 String status = fieldTokenizer.nextElement().toString();
					 statusCell.setBackgroundColor(getResources().getColor(R.color.dark_red));
					 statusCell.setTextColor(Color.GREEN);
					 statusCell.setPadding(10, 10, 10, 10);
					 statusCell.setTextSize(15);
					 statusCell.setGravity(Gravity.CENTER);
					 
					 // Status is matched by letter in the order S, F, P, either case and anywhere
					 // in the token, so a token containing both S and F shows SUCCESS; any other
					 // token is shown as received, in red.
					 if (status.contains("S") || status.contains("s")) {
						    statusCell.setText("SUCCESS");
						 statusCell.setBackgroundResource(R.drawable.table_success);
						 statusCell.setTextColor(Color.GREEN);
						 recordRow.addView(statusCell);
						}
					else if (status.contains("F") || status.contains("f")) {
					 statusCell.setText("FAILED");
					 statusCell.setBackgroundResource(R.drawable.table_failed);
					 statusCell.setTextColor(Color.RED);
					 recordRow.addView(statusCell);
                       }
					else if (status.contains("P") || status.contains("p")) {
						 statusCell.setText("PENDING");
						 statusCell.setBackgroundResource(R.drawable.table_border_dark);
						 statusCell.setTextColor(Color.RED);
						 recordRow.addView(statusCell);
	                       }
					else{
						statusCell.setText(status);
						 statusCell.setBackgroundResource(R.drawable.table_border_dark);
						 statusCell.setTextColor(Color.RED);
						 recordRow.addView(statusCell);
					}
					
					 TextView dateCell=new TextView(RechargeStatus.this);
					 dateCell.setText(fieldTokenizer.nextElement().toString()); 
					 dateCell.setTextColor(Color.BLACK);
					 dateCell.setGravity(Gravity.CENTER);
					 dateCell.setPadding(10, 10, 10, 10);
					 dateCell.setBackgroundColor(getResources().getColor(R.color.dark_red));
					 dateCell.setBackgroundResource(R.drawable.table_border_light);
					 dateCell.setTextSize(15);
							recordRow.addView(dateCell);
					
					
					TextView timeCell=new TextView(RechargeStatus.this);
					timeCell.setText(fieldTokenizer.nextElement().toString()); 
					timeCell.setTextColor(Color.BLACK);
					timeCell.setGravity(Gravity.CENTER);
					timeCell.setPadding(10, 10, 10, 10);
					timeCell.setBackgroundColor(getResources().getColor(R.color.dark_red));
					timeCell.setBackgroundResource(R.drawable.table_border_light);
					timeCell.setTextSize(15);
						recordRow.addView(timeCell);
					
					TextView providerCell=new TextView(RechargeStatus.this);
					providerCell.setText(fieldTokenizer.nextElement().toString()); 
					providerCell.setTextColor(Color.BLACK);
					providerCell.setGravity(Gravity.CENTER);
					providerCell.setPadding(10, 10, 10, 10);
					 providerCell.setBackgroundColor(getResources().getColor(R.color.dark_red));
					 providerCell.setBackgroundResource(R.drawable.table_border_light);
					 providerCell.setTextSize(15);
							recordRow.addView(providerCell);
					
					
					 // The row is attached only after all seven cells are built, so a record that
					 // throws partway leaves no partial row in the table.
					 table.addView(recordRow);
					 
					// Incrementing only after the row is added keeps serial numbers in step with
					// the rows shown.
					i++;
					}
				}
				
				catch(Exception e){
					
				}
             }
			
			}
		
		}
	}
}
