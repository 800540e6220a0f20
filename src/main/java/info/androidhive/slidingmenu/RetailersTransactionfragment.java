/*
 * Fetches a list of recent transactions from a remote HTTP endpoint and shows it as a table in
 * this fragment's layout. onCreateView reads saved login values from the default shared
 * preferences, builds the query URL, starts DownloadWebPageTask and shows a modal spinner. The
 * task reads the whole response body off the main thread. onPostExecute then strips HTML and
 * dismisses the spinner. It either shows an alert for an empty or "not"-containing reply, or fills
 * the table with a header row plus one row per comma-separated entry. The tokenizer, counter and
 * record fields are written only by onPostExecute.
 */
package info.androidhive.slidingmenu;

import android.app.AlertDialog;
import android.app.Fragment;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RetailersTransactionfragment extends Fragment{
	/**
	 * Preference values read in onCreateView; requestUrl is rebuilt each time the view is created.
	 */
	String requestUrl,mobileNumber,userId,password,mobile;
	private Animation animation;
	/**
	 * pbDialog is assigned by showProgress and dismissed by onPostExecute. commaCount holds the
	 * number of commas in the stripped reply, which is how many data rows the loop tries to build.
	 */
	ProgressDialog pbDialog; int commaCount;
	/**
	 * Counts rows added so far; rowIndex+1 is shown as each row's serial number.
	 */
	int rowIndex=0;
	String header,record;ImageButton imageButton;
	 SharedPreferences preferences;
	/**
	 * recordTokenizer splits the reply on commas, and fieldTokenizer splits one record on spaces.
	 */
	StringTokenizer recordTokenizer,fieldTokenizer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.last_retailer_transaction, container, false);
	    // Any missing key defaults to an empty string, and Uri.encode leaves that empty, so the
	    // matching parameter is sent blank.
	    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    userId = preferences.getString("userid", "");
        password = preferences.getString("password", "");
        mobile = preferences.getString("Mobile", "");
        mobileNumber = preferences.getString("mobilenumber", "");
	    
	    // Each value is percent-encoded so a space or '&' in a stored value cannot break the
	    // query. mobile follows a fixed "91", so "98765" becomes mno=9198765, and mobileNumber is
	    // appended straight after "rcr" in msg.
	    requestUrl = "http://recharge.example/apis/apireqnew.aspx?uid="+Uri.encode(userId)+"&pass="+Uri.encode(password)+"&mno=91"+Uri.encode(mobile)+"&msg=rcr"+Uri.encode(mobileNumber);
	    DownloadWebPageTask task = new DownloadWebPageTask();
		// The task starts before the dialog exists, but onPostExecute runs on the main thread only
		// after onCreateView returns, so pbDialog is assigned before dismiss is called.
		task.execute(requestUrl);
		showProgress();
	    
	    return rootView;
	}
	/**
	 * Not cancelable, so the spinner stays until onPostExecute dismisses it; if the fragment has
	 * lost its activity by then, onPostExecute returns early and does not dismiss it.
	 */
	public void  showProgress() {

		pbDialog = new ProgressDialog(getActivity());

		pbDialog.setCancelable(false);
		pbDialog.setMessage("Please Wait...");
		pbDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pbDialog.setIndeterminate(false);
		pbDialog.setProgress(0);
		pbDialog.setMax(70);
		pbDialog.show();

	}
	

	/**
	 * doInBackground runs on a worker thread; its returned text is handed to onPostExecute on the
	 * main thread.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			// Bodies of all URLs are appended together, and a failure on any URL resets the
			// accumulated text to empty; onCreateView passes exactly one URL.
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					// readLine drops line breaks, so lines are joined with nothing between them:
					// "a,b" then "c" becomes "a,bc", which matters for the comma and space parsing
					// later.
					while ((s = buffer.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A failed or cut-off read counts as no answer
					response = "";
				}
				// Outside the try, so the connection manager is shut down after each URL whether
				// the request worked or not.
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			 // A detached fragment has no activity, so this returns before any dialog, view or
			 // resource is touched.
			 if (getActivity() == null) {
				 return;
			 }
			 // fromHtml removes tags and decodes entities, so the checks and tokenizing below work
			 // on plain text.
			 String htmlAsString = Html.fromHtml(result).toString();
			 pbDialog.dismiss();
			 // "not" is matched case-sensitively anywhere in the text, so "User not found" is
			 // shown as the alert message. An empty reply, including one from a failed read, gets
			 // the retry text instead. No table is built in this branch.
			 if(htmlAsString.contains("not") || htmlAsString.equals(""))
			 {
			 	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			 	
					alertDialogBuilder.setTitle("Result");
	 
					alertDialogBuilder
						.setMessage(htmlAsString.equals("") ? "Please wait,Try Again after one minute" : htmlAsString)
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								
								dialog.cancel();
							}
						});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
			 }			
			 else			 
            {
				 
				 
				 // The table is looked up through the activity's views rather than rootView. The
				 // header row is added for every reply that reaches this branch, even when no data
				 // rows follow.
				 TableLayout table=(TableLayout)getActivity().findViewById(R.id.table_main_tm);
				 TableRow headerRow = new TableRow(getActivity());
				 headerRow.setBackgroundResource(R.drawable.table_border_dark);
				 TextView snoHeader = new TextView(getActivity());
				    snoHeader.setText("S.No");
				    snoHeader.setTextColor(Color.BLACK);
				    snoHeader.setGravity(Gravity.CENTER);
				    snoHeader.setPadding(10, 10, 10,10);
				    snoHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    snoHeader.setBackgroundResource(R.drawable.table_border_dark);
				    
				    snoHeader.setTextSize(17);
				    headerRow.addView(snoHeader);
				    TextView mobileHeader = new TextView(getActivity());
				    mobileHeader.setText("Mobile Number");
				    mobileHeader.setTextColor(Color.BLACK);
				    mobileHeader.setGravity(Gravity.CENTER);
				    mobileHeader.setPadding(10, 10, 10, 10);
				    mobileHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    mobileHeader.setBackgroundResource(R.drawable.table_border_dark);
				    
				    mobileHeader.setTextSize(17);
				    headerRow.addView(mobileHeader);
				    TextView amountHeader = new TextView(getActivity());
				    amountHeader.setText("Amount");
				    amountHeader.setTextColor(Color.BLACK);
				    amountHeader.setGravity(Gravity.CENTER);
				    amountHeader.setPadding(10, 10, 10, 10);
				    amountHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    amountHeader.setBackgroundResource(R.drawable.table_border_dark);
				    
				    amountHeader.setTextSize(17);
				    
				    headerRow.addView(amountHeader);
				    TextView statusHeader = new TextView(getActivity());
				   
				    statusHeader.setText("Status");
				    statusHeader.setTextColor(Color.BLACK);
				    statusHeader.setGravity(Gravity.CENTER);
				    statusHeader.setPadding(10, 10, 10, 10);
				    statusHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    statusHeader.setBackgroundResource(R.drawable.table_border_dark);
				    
				    
				    statusHeader.setTextSize(17);
				    headerRow.addView(statusHeader);
				
				    TextView dateHeader = new TextView(getActivity());
				    dateHeader.setText("DATE");
				    dateHeader.setTextColor(Color.BLACK);
				    dateHeader.setGravity(Gravity.CENTER);
				    dateHeader.setPadding(10, 10, 10, 10);
				    dateHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    dateHeader.setBackgroundResource(R.drawable.table_border_dark);
				    
				    
				    dateHeader.setTextSize(17);
				    headerRow.addView(dateHeader);
				    TextView timeHeader = new TextView(getActivity());
				    timeHeader.setText("TIME");
				    timeHeader.setTextColor(Color.BLACK);
				    timeHeader.setGravity(Gravity.CENTER);
				    timeHeader.setPadding(10, 10, 10, 10);
				    timeHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    timeHeader.setBackgroundResource(R.drawable.table_border_dark);
				   
				    timeHeader.setTextSize(17);
				    headerRow.addView(timeHeader);
				    table.addView(headerRow);
				// Only text containing "RchTxns" gets data rows; any other reply leaves the table
				// with just the header.
				if(htmlAsString.contains("RchTxns"))
				{
					
					htmlAsString = Html.fromHtml(result).toString();
					recordTokenizer = new StringTokenizer(htmlAsString,",");
					// every comma starts another transaction entry after the header
	            	commaCount=0; rowIndex=0;
	            	// Counts every comma in the text: "RchTxns x,A,B" gives commaCount 2, so two
	            	// data rows are attempted.
	            	for(int i=0;i<htmlAsString.length();i++)
					
				{
						char ch =htmlAsString.charAt(i);
						if(ch==',')
							commaCount++;
						
				}
	            	// Everything before the first comma is taken as the header token and is never
	            	// displayed.
	            	header=recordTokenizer.nextElement().toString();
	            	try {
						// If there are fewer non-empty tokens than commas, nextElement throws and
						// the catch ends the loop, keeping rows already added. For "H,A," the
						// second pass fails, and StringTokenizer skips empty tokens, so "H,,A"
						// also yields only one record.
						while(rowIndex<commaCount)
						{
							record=recordTokenizer.nextElement().toString();
							// A record needs at least five space-separated fields, in order:
							// mobile, amount, status, date, time. Leading spaces are skipped and
							// extra fields are ignored. With fewer fields nextElement throws
							// before the row is added, so the half-built row never appears.
							fieldTokenizer = new StringTokenizer(record," ");
							
					    
					    TableRow recordRow = new TableRow(getActivity());
					    recordRow.setBackgroundResource(R.drawable.table_border_dark);
					    TextView snoCell = new TextView(getActivity());
					    snoCell.setText(String.valueOf(rowIndex+1));
					    System.out.println(String.valueOf(rowIndex+1));
					    snoCell.setTextColor(Color.BLACK);
					    snoCell.setGravity(Gravity.CENTER);
					    snoCell.setPadding(10, 10, 10, 10);
					    snoCell.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
					    snoCell.setBackgroundResource(R.drawable.table_border_dark);
					    
					    snoCell.setTextSize(15);
					    recordRow.addView(snoCell);
					    TextView mobileCell = new TextView(getActivity());
					    mobileCell.setText(fieldTokenizer.nextElement().toString());
					    mobileCell.setTextColor(Color.BLACK);
					    mobileCell.setGravity(Gravity.CENTER);
					    mobileCell.setPadding(10, 10, 10, 10);
					    mobileCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
					    mobileCell.setBackgroundResource(R.drawable.table_border_light);
					    
					    mobileCell.setTextSize(15);
					    recordRow.addView(mobileCell);
					    TextView amountCell = new TextView(getActivity());
					    amountCell.setText(fieldTokenizer.nextElement().toString());
					    amountCell.setTextColor(Color.BLACK);
					    amountCell.setGravity(Gravity.LEFT);
					    amountCell.setPadding(10, 10, 10, 10);
					    amountCell.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
					    amountCell.setBackgroundResource(R.drawable.table_border_dark);
					    
					    amountCell.setTextSize(15);
					    recordRow.addView(amountCell);
					    TextView statusCell = new TextView(getActivity());
					    // The third field decides the status cell's text, drawable and color.
					    String status = fieldTokenizer.nextElement().toString();
					    	statusCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
							statusCell.setTextColor(Color.GREEN);
						    statusCell.setPadding(10, 10, 10, 10);
						    statusCell.setTextSize(15);
						    statusCell.setGravity(Gravity.CENTER);
						    // Case-sensitive substring test: "S" or "SUCCESS" shows SUCCESS, while
						    // "F" or lowercase "s" shows FAILED.
						    if(status.contains("S")){
						    	statusCell.setText("SUCCESS");
								statusCell.setBackgroundResource(R.drawable.table_success);
								statusCell.setTextColor(Color.GREEN);
								recordRow.addView(statusCell);
							    }else{
							    	statusCell.setText("FAILED");
									statusCell.setBackgroundResource(R.drawable.table_failed);
									statusCell.setTextColor(Color.RED);
									recordRow.addView(statusCell);
							    }
					   
					    TextView dateCell = new TextView(getActivity());
					    dateCell.setText(fieldTokenizer.nextElement().toString());
					    dateCell.setTextColor(Color.BLACK);
					    dateCell.setGravity(Gravity.CENTER);
					    dateCell.setPadding(10, 10, 10, 10);
					    dateCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
					    dateCell.setBackgroundResource(R.drawable.table_border_light);
					    
					    dateCell.setTextSize(15);
					    recordRow.addView(dateCell);
                           
					    TextView timeCell = new TextView(getActivity());
					    timeCell.setText(fieldTokenizer.nextElement().toString());
					    timeCell.setTextColor(Color.BLACK);
					    timeCell.setGravity(Gravity.CENTER);
					    timeCell.setPadding(10, 10, 10, 10);
					    timeCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
					    timeCell.setBackgroundResource(R.drawable.table_border_light);
					    
					    timeCell.setTextSize(15);
					    recordRow.addView(timeCell);
					    // The row is attached only after all six cells are built, and rowIndex
					    // advances only after that, so serial numbers stay consecutive.
					    table.addView(recordRow);  
						  rowIndex=rowIndex+1;
						}
						
					} catch (Exception e) {
						// Parsing stops here with only a printed stack trace; no alert is shown
						// and the rows already added stay in the table.
						e.printStackTrace();
					}
	            	
				}
              
            }
			 
			 
			
	   }
	}
	
	}
