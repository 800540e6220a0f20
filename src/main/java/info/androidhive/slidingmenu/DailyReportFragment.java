/*
 * Fetches the daily recharge report as soon as the view is created. It builds a GET URL from the
 * saved credentials with msg=dr, runs it on DownloadWebPageTask and shows a blocking spinner.
 * onPostExecute strips the reply's HTML and then shows a not-found or retry dialog, or adds a
 * header row and one row per transaction to the TableLayout table_main_tm. The reply is read as
 * comma-separated records after a first header token, each record holding eight space-separated
 * fields in the header's column order.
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

public class DailyReportFragment extends Fragment{
	ProgressDialog progressBar;
	SharedPreferences preferences;
	/**
	 * header holds the reply's first comma token, and record holds the current comma-separated
	 * transaction while the loop runs.
	 */
	String userId,requestUrl,password,mobile,header,record,mobileNumber;
	private Animation animation;
	StringTokenizer recordTokenizer;
	StringTokenizer fieldTokenizer;
	/**
	 * counter is the number of commas in the reply and i is the index of the next record row; both
	 * start at zero on a new fragment and are only ever increased, in onPostExecute.
	 */
	int counter,i=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.last_hundred_transaction, container, false);
        // Preferences are read on every view creation, so the request uses whatever credentials
        // are saved at that moment; missing keys become empty strings.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		userId=preferences.getString("userid","");
		password=preferences.getString("password","");
		mobile=preferences.getString("Mobile", "");
		mobileNumber=preferences.getString("mobilenumber", "");	
		
		// Each credential is percent-encoded. mno gets a 91 prefix, so a saved Mobile of 12345 is
		// sent as 9112345, and msg is the fixed value dr.
		requestUrl="http://recharge.example/apis/apireqnew.aspx?uid="+Uri.encode(userId)+"&pass="+Uri.encode(password)+"&mno=91"+Uri.encode(mobile)+"&msg=dr";
		DownloadWebPageTask task = new DownloadWebPageTask();
			task.execute(requestUrl);
			// The spinner is created after execute, but onPostExecute runs on the UI thread only
			// after onCreateView returns, so progressBar is set before it is dismissed.
			showProgress();

        return rootView;
    }
    
    public void showProgress(){
		
	     
    	 progressBar = new ProgressDialog(getActivity());
	        // Not cancelable, so the spinner stays until onPostExecute dismisses it.
	        progressBar.setCancelable(false);
	        progressBar.setMessage("Please Wait...");
	        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressBar.setIndeterminate(false);
	        progressBar.setProgress(0);
	        progressBar.setMax(70);
	        progressBar.show();
	        
	}
    
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		
	    
		@Override
	    protected String doInBackground(String... urls) {
	        // Reads each URL's whole body, joining lines with no separator. On any exception the
	        // trace is printed and the text read so far is returned, which is empty when the
	        // connection fails.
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
	                    response +=s;
	                    
	                }

	            } catch (Exception e) {
	                e.printStackTrace();
	            }           
	            // Releases the client's connections after each URL, whether or not the request
	            // succeeded.
	            client.getConnectionManager().shutdown();
	        }
	        return response;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	// The fragment may be detached when the request finishes; without this check every
	    	// getActivity() call below would get null.
	    	if (getActivity() == null) {
	    		return;
	    	}
	    	   	
	    	
	       
	        // Html.fromHtml drops tags and decodes entities; every branch below tests this plain
	        // text.
	        String message=Html.fromHtml(result).toString();
	                
	    	// Closed before any branch runs, so the spinner goes away whether a dialog or the
	    	// table follows.
	    	progressBar.dismiss();
	    	// Any reply containing Found anywhere gets the not-found notice. This check runs
	    	// before the empty and table cases, so it takes priority over them.
	    	if(message.contains("Found")){
	    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				  builder.setTitle("Result");
				  builder.setMessage("Recharge Transaction Not Found");
				  
				  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  // cancel() only closes the notice; nothing is requested again.
				    	  dialog.cancel();
				    	  
				      }
				      
				});
		  
				  builder.show();
	    	}
			 
	    	else  if(message.equals("")){
	    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				  builder.setTitle("Result");
				  builder.setMessage("Please wait,Try Again after one minute");
				  
				  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  dialog.cancel();
				    	  
				      }
				      
				});
		  
				  builder.show();
	    	}
	    	else{
	        			// The table is looked up in the activity's view hierarchy, not in
	        			// rootView, so the layout holding table_main_tm must already be attached.
	        			// The header row is added even when no records follow.
	        			TableLayout table = (TableLayout) getActivity().findViewById(R.id.table_main_tm);			
	        			TableRow headerRow = new TableRow(getActivity());
	        			headerRow.setBackgroundResource(R.drawable.table_border_dark);

	        			// The nine header cells, S.No and then eight data columns, share one
	        			// styling, and their order must match the order in which fields are read
	        			// from each record below.
	        			TextView snoHeader = new TextView(getActivity());
	        			snoHeader.setText("S.No");
	        			snoHeader.setTextColor(Color.BLACK);
	        			snoHeader.setGravity(Gravity.CENTER);
	        			snoHeader.setPadding(10, 10, 10, 10);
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
	        			
	        			TextView providerHeader = new TextView(getActivity());
	        			providerHeader.setText("PROVIDER");
	        			providerHeader.setTextColor(Color.BLACK);
	        			providerHeader.setGravity(Gravity.CENTER);
	        			providerHeader.setPadding(10, 10, 10, 10);
	        			providerHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			providerHeader.setBackgroundResource(R.drawable.table_border_dark);
	        			providerHeader.setTextSize(17);
	        			headerRow.addView(providerHeader);
	        			

	        			TextView transactionIdHeader = new TextView(getActivity());
	        			transactionIdHeader.setText("Transaction ID");
	        			transactionIdHeader.setTextColor(Color.BLACK);
	        			transactionIdHeader.setGravity(Gravity.CENTER);
	        			transactionIdHeader.setPadding(10, 10, 10, 10);
	        			transactionIdHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			transactionIdHeader.setBackgroundResource(R.drawable.table_border_dark);
	        			transactionIdHeader.setTextSize(17);
	        			headerRow.addView(transactionIdHeader);
	        			
	        			TextView balanceHeader = new TextView(getActivity());
	        			balanceHeader.setText("Balance");
	        			balanceHeader.setTextColor(Color.BLACK);
	        			balanceHeader.setGravity(Gravity.CENTER);
	        			balanceHeader.setPadding(10, 10, 10, 10);
	        			balanceHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			balanceHeader.setBackgroundResource(R.drawable.table_border_dark);
	        			balanceHeader.setTextSize(17);
	        			headerRow.addView(balanceHeader);
	        			
	        			
	        			
	        			// The header row is added before any record row, so it sits above every
	        			// row added here.
	        			table.addView(headerRow);
	        			
	        			
	        			
	        			
		        		// Records are parsed only if the reply contains RchTxns; otherwise the
		        		// table keeps only its header row.
		        		if(message.contains("RchTxns")){
		     				message=Html.fromHtml(result).toString();					
		    		
		    			// StringTokenizer treats each comma as a delimiter and skips empty tokens,
		    			// so two commas in a row yield no empty record.
		    			recordTokenizer= new StringTokenizer(message,",");
		    			
		    			// This loop's i is a local that shadows the field i used by the while loop
		    			// below. counter gains one per comma, and since the first token is the
		    			// header, N commas mean N expected records. For example, RchTxns,r1,r2 on
		    			// a fresh fragment sets counter to 2, and rows r1 and r2 are built.
		    			for (int i = 0; i < message.length(); i++) {
		    	    	    char c = message.charAt(i);
		    	    	    if (c == ',') {
		    	    	        counter = counter+1;
		    	    	    }
		    	    	}
		     		 
		    			// Consumes the header token, so the first nextElement in the loop returns
		    			// the first record.
		    			header=recordTokenizer.nextElement().toString();
		    		

		    		
		    				// Any exception, such as NoSuchElementException when a record has
		    				// fewer than eight fields or empty tokens leave fewer records than
		    				// commas, ends row building without a message; rows already added stay
		    				// in the table.
		    				try{
		     		// Loops while the field i is below counter; i advances only after a row has
		     		// been added to the table.
		     		while(i<counter)
		    		{
		     			record=recordTokenizer.nextElement().toString();
		    			// Fields inside a record are split on spaces, in the order mobile, amount,
		    			// status, date, time, provider, transaction ID, balance.
		    			fieldTokenizer=new StringTokenizer(record," ");
		    			 TableRow recordRow = new TableRow(getActivity());
		    			 	recordRow.setBackgroundResource(R.drawable.table_border_dark);

		    			 	TextView snoCell = new TextView(getActivity());
		    	 			// The serial number is i+1, so rows are numbered from 1.
		    	 			snoCell.setText(String.valueOf(i+1));
		    	 			System.out.println(String.valueOf(i+1));
		    	 		snoCell.setTextColor(Color.BLACK);
		    	 		snoCell.setGravity(Gravity.CENTER);
		    	 		snoCell.setPadding(10, 10, 10, 10);
		    	 		snoCell.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
		    	 		snoCell.setBackgroundResource(R.drawable.table_border_dark);
		    	 		snoCell.setTextSize(15);
		    		        recordRow.addView(snoCell);
		    		        
		    		        String mobile=fieldTokenizer.nextElement().toString();
		    		        TextView mobileCell = new TextView(getActivity());
		    	 			mobileCell.setText(mobile);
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
		    	          
		    	          String status=fieldTokenizer.nextElement().toString();	    	

		    	          TextView statusCell = new TextView(getActivity());
		    	          // Background and text color are set again in each branch below, so the
		    	          // branch values are the ones shown; the last branch keeps the green text
		    	          // set here.
		    	          statusCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    	          statusCell.setTextColor(Color.GREEN);
		    	          statusCell.setPadding(10, 10, 10, 10);
		    	          statusCell.setTextSize(15);
		    	  	statusCell.setGravity(Gravity.CENTER);
		    	  	
		    	      	  	
		    	  // The letters are checked in the order S, P, F, so a token containing more than
		    	  // one takes the first match; FS, for example, shows SUCCESS. A token containing
		    	  // none of them is shown as received.
		    	  if (status.contains("S")) {
		    		 
		    		  statusCell.setText("SUCCESS");
		    		  statusCell.setBackgroundResource(R.drawable.table_success);
		    		  statusCell.setTextColor(Color.GREEN);
		    		  recordRow.addView(statusCell);
		    	  } else if (status.contains("P")) {
		    		  
		    		  statusCell.setText("PENDING");
		    		  statusCell.setBackgroundResource(R.drawable.table_border_light);
		    		  statusCell.setTextColor(Color.RED);
		    		  recordRow.addView(statusCell);
		    		  
		    	  }else if (status.contains("F")) {
					  
		    		  statusCell.setText("FAILED");
		    		  statusCell.setBackgroundResource(R.drawable.table_failed);
		    		  statusCell.setTextColor(Color.RED);
		    		  recordRow.addView(statusCell);
		    		  
		    	  }else{
		    		  statusCell.setText(status);
		    		  recordRow.addView(statusCell);
		    	  }
		    
		    	          
		    	        TextView dateCell = new TextView(getActivity());
		    	         // Date, time, provider, transaction ID and balance are shown exactly as
		    	         // received, without parsing.
		    	         String date=fieldTokenizer.nextElement().toString();
		    	         dateCell.setText(date);
		    	        	        dateCell.setTextColor(Color.BLACK);
		    	        	dateCell.setGravity(Gravity.CENTER);
		    	        	dateCell.setPadding(10, 10, 10, 10);
		    	        	dateCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    	        	dateCell.setBackgroundResource(R.drawable.table_border_light);
		    	        	dateCell.setTextSize(15);
		    	        
		    	         recordRow.addView(dateCell);
		    	         
		    	         TextView timeCell = new TextView(getActivity());
		    	         String time=fieldTokenizer.nextElement().toString();
		    	         	 timeCell.setText(time);
		    	         timeCell.setTextColor(Color.BLACK);
		    		        	timeCell.setGravity(Gravity.CENTER);
		    		        	timeCell.setPadding(10, 10, 10, 10);
		    		        	timeCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    		        	timeCell.setBackgroundResource(R.drawable.table_border_light);
		    		        	timeCell.setTextSize(15);
	    			          recordRow.addView(timeCell);
	    			          
	    			          TextView providerCell = new TextView(getActivity());
				     String provider=fieldTokenizer.nextElement().toString();
				     providerCell.setText(provider);
	    		        	        providerCell.setTextColor(Color.BLACK);
	    		        	providerCell.setGravity(Gravity.CENTER);
	    		        	providerCell.setPadding(10, 10, 10, 10);
	    		        	providerCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
	    		        	providerCell.setBackgroundResource(R.drawable.table_border_light);
	    		        	providerCell.setTextSize(15);
	   			          recordRow.addView(providerCell);
	   			          
	   			       TextView transactionIdCell = new TextView(getActivity());
				     String transactionId=fieldTokenizer.nextElement().toString();
				     transactionIdCell.setText(transactionId);
	   		        	        transactionIdCell.setTextColor(Color.BLACK);
	   		        	transactionIdCell.setGravity(Gravity.CENTER);
	   		        	transactionIdCell.setPadding(10, 10, 10, 10);
	   		        	transactionIdCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
	   		        	transactionIdCell.setBackgroundResource(R.drawable.table_border_light);
	   		        	transactionIdCell.setTextSize(15);
	  			          recordRow.addView(transactionIdCell);
	  			        TextView balanceCell = new TextView(getActivity());
    			     String balance=fieldTokenizer.nextElement().toString();
    			     balanceCell.setText(balance);
	      		        	        balanceCell.setTextColor(Color.BLACK);
	      		        	balanceCell.setGravity(Gravity.CENTER);
	      		        	balanceCell.setPadding(10, 10, 10, 10);
	      		        	balanceCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
	      		        	balanceCell.setBackgroundResource(R.drawable.table_border_light);
	      		        	balanceCell.setTextSize(15);
	     			          recordRow.addView(balanceCell);
	     			         
		    	         
		    	        	 
		    	    		  // Reached only after all eight fields have been read, so a record
		    	    		  // that throws part-way adds no row.
		    	    		  table.addView(recordRow);
		    	    		   
		    	      
		         	    			 
		    	    		// i is a field, so its value remains after the loop ends.
		    	    		i=i+1;
		    		}
		     }
		    	
		    				catch(Exception e){
		    					
		    				}
		    		        			
	    	}
   }
	        }
		

}
}
