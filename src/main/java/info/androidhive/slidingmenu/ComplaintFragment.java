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

public class ComplaintFragment extends Fragment{
	EditText name1,mobile1,editText3;
	Button register,btnok,btncnl;
	Dialog localDialog;
	 EditText localEditText1,localEditText2,localEditText3;
	 ProgressDialog progressBar;
	String s,mno1,pwd1,uid1,st1,st2;
	TableRow tittleTableRow,localTableRow1,localTableRow2,localTableRow3;
	SharedPreferences localSharedPreferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
        View rootView = inflater.inflate(R.layout.complaint, container, false);
        name1 = (EditText) rootView.findViewById(R.id.name);
        register=(Button) rootView.findViewById(R.id.recharge_button);
        
        localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		uid1=localSharedPreferences.getString("userid","");
		pwd1=localSharedPreferences.getString("password","");
		mno1=localSharedPreferences.getString("Mobile", "");
        register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		DownloadWebPageTask task1 = new DownloadWebPageTask();		
		String	st4="http://recharge.example/apis/apireqnew.aspx?uid="+Uri.encode(uid1)+"&pass="+Uri.encode(pwd1)+"&mno=91"+Uri.encode(mno1)+"&msg=cc,%20"+Uri.encode(name1.getText().toString().trim());
		st4 = st4.replaceAll(" ", "%20");
		task1.execute(st4);
		exceute();	

			}
		});
        
        return rootView;
    }
    
public void exceute(){
		
	     
    	 progressBar = new ProgressDialog(getActivity());
	        progressBar.setCancelable(false);
	        progressBar.setMessage("Please Wait...");
	        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressBar.setIndeterminate(false);
	        progressBar.setProgress(0);
	        progressBar.setMax(70);
	        progressBar.show();
	        
	}
   
    private TextView getTextView(String label)
	{
		TextView t = new TextView(getActivity());
		t.setText(label);			
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		t.setTypeface(Typeface.DEFAULT_BOLD);
		t.setTextColor(Color.BLACK);
		return t;
	}

	private Dialog getMyDialog()
	{
		
	localDialog = new Dialog(getActivity());
	localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	localDialog.setContentView(R.layout.mydialog2);
	localDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		 TextView t = (TextView) localDialog.findViewById(R.id.textViewtitle);
		 TextView tt = (TextView) localDialog.findViewById(R.id.tableRow);
		 btnok = (Button)localDialog.findViewById(R.id.BTN_OK);
		 btncnl = (Button)localDialog.findViewById(R.id.BTN_CANCEL);
		 
		 localDialog.setCancelable(false);
		
		 t.setText("New Registration");
		 
		 tt.setText(s);
		

		 
	    btnok.setOnClickListener
	    (
	    	new View.OnClickListener() 
	    	{
					@Override
					public void onClick(View v) 
					{

						localDialog.dismiss();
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
						
						localDialog.cancel();
								
						
					}
				}
		    );
		
	    localDialog.show(); 

		return localDialog;
		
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
	                String s1 = "";
	                while ((s1 = buffer.readLine()) != null) {
	                    response +=s1;
	                    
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
	    	s=Html.fromHtml(result).toString();
	    	progressBar.dismiss();	 
			getMyDialog();		
	    		 }

}

}
