/*
 * Lets the user send a complaint to the recharge service. Clicking the button builds a GET URL
 * from the saved user ID, password and mobile number plus the trimmed text, runs it on a
 * DownloadWebPageTask and shows a blocking spinner. When the reply arrives, onPostExecute strips
 * its HTML into responseText, closes the spinner and opens a dialog that shows that text. The
 * spinner, the reply text and the dialog are fields shared by the click handler, the task and
 * getMyDialog.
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

public class ComplaintFragment extends Fragment{
	EditText complaintEditText;
	Button register,btnok,btncnl;
	Dialog dialog;
	 ProgressDialog progressBar;
	/**
	 * The credentials are read from default shared preferences each time the view is created, and
	 * missing keys become empty strings. responseText is written by onPostExecute before
	 * getMyDialog reads it.
	 */
	String responseText,mobile,password,userId;
	SharedPreferences preferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
        View rootView = inflater.inflate(R.layout.complaint, container, false);
        complaintEditText = (EditText) rootView.findViewById(R.id.name);
        register=(Button) rootView.findViewById(R.id.recharge_button);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		userId=preferences.getString("userid","");
		password=preferences.getString("password","");
		mobile=preferences.getString("Mobile", "");
        register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		DownloadWebPageTask task = new DownloadWebPageTask();		
		// Uri.encode escapes each value, so an & or = in the password or complaint can't split the
		// query. The mobile gets a 91 prefix, so a saved 12345 is sent as 9112345, and the
		// complaint follows a fixed cc, prefix.
		String	requestUrl="http://recharge.example/apis/apireqnew.aspx?uid="+Uri.encode(userId)+"&pass="+Uri.encode(password)+"&mno=91"+Uri.encode(mobile)+"&msg=cc,%20"+Uri.encode(complaintEditText.getText().toString().trim());
		// Turns any literal space left in the string into %20 so HttpGet gets a URL without
		// spaces.
		requestUrl = requestUrl.replaceAll(" ", "%20");
		task.execute(requestUrl);
		// The spinner is created after execute, but onPostExecute is posted to the UI thread,
		// which is still running this handler, so progressBar is assigned before the result can
		// dismiss it.
		showProgress();	

			}
		});
        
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
   
    private TextView getTextView(String text)
	{
		TextView textView = new TextView(getActivity());
		textView.setText(text);			
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	private Dialog getMyDialog()
	{
		
	// Kept in a field so the OK and Cancel listeners can close it; both buttons only close it, and
	// setCancelable(false) stops the back key from doing so.
	dialog = new Dialog(getActivity());
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	dialog.setContentView(R.layout.mydialog2);
	dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		 TextView titleTextView = (TextView) dialog.findViewById(R.id.textViewtitle);
		 TextView replyTextView = (TextView) dialog.findViewById(R.id.tableRow);
		 btnok = (Button)dialog.findViewById(R.id.BTN_OK);
		 btncnl = (Button)dialog.findViewById(R.id.BTN_CANCEL);
		 
		 dialog.setCancelable(false);
		
		 titleTextView.setText("New Registration");
		 
		 replyTextView.setText(responseText);
		

		 
	    btnok.setOnClickListener
	    (
	    	new View.OnClickListener() 
	    	{
					@Override
					public void onClick(View v) 
					{

						dialog.dismiss();
					}
				}
		    );
	    
	    	btncnl.setOnClickListener
	    (
	    	new View.OnClickListener() 
	    	{
					@Override
					public void onClick(View v) 
					{
						
						dialog.cancel();
								
						
					}
				}
		    );
		
	    dialog.show(); 

		return dialog;
		
	}

	
private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		
		 	
	    
		@Override
	    protected String doInBackground(String... urls) {
	        // Reads each URL's whole body, joining lines with no separator. If the request or read
	        // throws, the exception is printed and the text read so far is returned, which is
	        // empty when the connection fails.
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
	            client.getConnectionManager().shutdown();
	        }
	        return response;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	// The fragment may be detached by the time the request finishes; without this check
	    	// getActivity() would be null when the dialog is built.
	    	if (getActivity() == null) {
	    		return;
	    	}
	    	// Html.fromHtml drops tags and decodes entities, so the dialog shows plain text.
	    	responseText=Html.fromHtml(result).toString();
	    	progressBar.dismiss();	 
			getMyDialog();		
	    		 }

}

}
