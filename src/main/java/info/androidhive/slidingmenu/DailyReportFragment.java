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
	SharedPreferences localSharedPreferences;
	String uid1,st4,pwd1,mbno,m1,r1,r2,s6,stat,dt,tm,mbbno,prov,am1;
	private Animation animation;
	StringTokenizer st;
	StringTokenizer st1;
	int counter,i=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.last_hundred_transaction, container, false);
        localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		uid1=localSharedPreferences.getString("userid","");
		pwd1=localSharedPreferences.getString("password","");
		mbno=localSharedPreferences.getString("Mobile", "");
		mbbno=localSharedPreferences.getString("mobilenumber", "");	
		
		st4="http://recharge.example/apis/apireqnew.aspx?uid="+Uri.encode(uid1)+"&pass="+Uri.encode(pwd1)+"&mno=91"+Uri.encode(mbno)+"&msg=dr";
		DownloadWebPageTask task1 = new DownloadWebPageTask();
			task1.execute(st4);
			exceute();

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
	    	if (getActivity() == null) {
	    		return;
	    	}
	    	   	
	    	
	       
	        String s=Html.fromHtml(result).toString();
	                
	    	progressBar.dismiss();
	    	if(s.contains("Found")){
	    		AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
				  builder2.setTitle("Result");
				  builder2.setMessage("Recharge Transaction Not Found");
				  
				  builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  dialog.cancel();
				    	  
				      }
				      
				});
		  
				  builder2.show();
	    	}
			 
	    	else  if(s.equals("")){
	    		AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
				  builder2.setTitle("Result");
				  builder2.setMessage("Please wait,Try Again after one minute");
				  
				  builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  dialog.cancel();
				    	  
				      }
				      
				});
		  
				  builder2.show();
	    	}
	    	else{
	        			TableLayout localTableLayout = (TableLayout) getActivity().findViewById(R.id.table_main_tm);			
	        			TableRow localTableRow1 = new TableRow(getActivity());
	        			localTableRow1.setBackgroundResource(R.drawable.table_border_dark);

	        			TextView localTextView17 = new TextView(getActivity());
	        			localTextView17.setText("S.No");
	        			localTextView17.setTextColor(Color.BLACK);
	        			localTextView17.setGravity(Gravity.CENTER);
	        			localTextView17.setPadding(10, 10, 10, 10);
	        			localTextView17.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView17.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView17.setTextSize(17);
	        			localTableRow1.addView(localTextView17);
	        			
	        			TextView localTextView1 = new TextView(getActivity());
	        			localTextView1.setText("Mobile Number");
	        			localTextView1.setTextColor(Color.BLACK);
	        			localTextView1.setGravity(Gravity.CENTER);
	        			localTextView1.setPadding(10, 10, 10, 10);
	        			localTextView1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView1.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView1.setTextSize(17);
	        			localTableRow1.addView(localTextView1);
	        			
	        			TextView localTextView18 = new TextView(getActivity());
	        			localTextView18.setText("Amount");
	        			localTextView18.setTextColor(Color.BLACK);
	        			localTextView18.setGravity(Gravity.CENTER);
	        			localTextView18.setPadding(10, 10, 10, 10);
	        			localTextView18.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView18.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView18.setTextSize(17);
	        			localTableRow1.addView(localTextView18);
	        			
	        			TextView localTextView5 = new TextView(getActivity());
	        			localTextView5.setText("Status");
	        			localTextView5.setTextColor(Color.BLACK);
	        			localTextView5.setGravity(Gravity.CENTER);
	        			localTextView5.setPadding(10, 10, 10, 10);
	        			localTextView5.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView5.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView5.setTextSize(17);
	        			localTableRow1.addView(localTextView5);		

	        			TextView localTextView16 = new TextView(getActivity());
	        			localTextView16.setText("DATE");
	        			localTextView16.setTextColor(Color.BLACK);
	        			localTextView16.setGravity(Gravity.CENTER);
	        			localTextView16.setPadding(10, 10, 10, 10);
	        			localTextView16.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView16.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView16.setTextSize(17);
	        			localTableRow1.addView(localTextView16);
	        			
	        			TextView localTextView6 = new TextView(getActivity());
	        			localTextView6.setText("TIME");
	        			localTextView6.setTextColor(Color.BLACK);
	        			localTextView6.setGravity(Gravity.CENTER);
	        			localTextView6.setPadding(10, 10, 10, 10);
	        			localTextView6.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView6.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView6.setTextSize(17);
	        			localTableRow1.addView(localTextView6);
	        			
	        			TextView localTextView7 = new TextView(getActivity());
	        			localTextView7.setText("PROVIDER");
	        			localTextView7.setTextColor(Color.BLACK);
	        			localTextView7.setGravity(Gravity.CENTER);
	        			localTextView7.setPadding(10, 10, 10, 10);
	        			localTextView7.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView7.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView7.setTextSize(17);
	        			localTableRow1.addView(localTextView7);
	        			

	        			TextView localTextView3 = new TextView(getActivity());
	        			localTextView3.setText("Transaction ID");
	        			localTextView3.setTextColor(Color.BLACK);
	        			localTextView3.setGravity(Gravity.CENTER);
	        			localTextView3.setPadding(10, 10, 10, 10);
	        			localTextView3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView3.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView3.setTextSize(17);
	        			localTableRow1.addView(localTextView3);
	        			
	        			TextView localTextView4 = new TextView(getActivity());
	        			localTextView4.setText("Balance");
	        			localTextView4.setTextColor(Color.BLACK);
	        			localTextView4.setGravity(Gravity.CENTER);
	        			localTextView4.setPadding(10, 10, 10, 10);
	        			localTextView4.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
	        			localTextView4.setBackgroundResource(R.drawable.table_border_dark);
	        			localTextView4.setTextSize(17);
	        			localTableRow1.addView(localTextView4);
	        			
	        			
	        			
	        			localTableLayout.addView(localTableRow1);
	        			
	        			
	        			
	        			
		        		if(s.contains("RchTxns")){
		     				s=Html.fromHtml(result).toString();					
		    		
		    			st= new StringTokenizer(s,",");
		    			
		    			for (int i = 0; i < s.length(); i++) {
		    	    	    char c = s.charAt(i);
		    	    	    if (c == ',') {
		    	    	        counter = counter+1;
		    	    	    }
		    	    	}
		     		 
		    			r1=st.nextElement().toString();
		    		

		    		
		    				try{
		     		while(i<counter)
		    		{
		     			r2=st.nextElement().toString();
		    			st1=new StringTokenizer(r2," ");
		    			 TableRow localTableRow2 = new TableRow(getActivity());
		    			 	localTableRow2.setBackgroundResource(R.drawable.table_border_dark);

		    			 	TextView localTextView8 = new TextView(getActivity());
		    	 			localTextView8.setText(String.valueOf(i+1));
		    	 			System.out.println(String.valueOf(i+1));
		    	 		localTextView8.setTextColor(Color.BLACK);
		    	 		localTextView8.setGravity(Gravity.CENTER);
		    	 		localTextView8.setPadding(10, 10, 10, 10);
		    	 		localTextView8.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
		    	 		localTextView8.setBackgroundResource(R.drawable.table_border_dark);
		    	 		localTextView8.setTextSize(15);
		    		        localTableRow2.addView(localTextView8);
		    		        
		    		        String mobile=st1.nextElement().toString();
		    		        TextView localTextView9 = new TextView(getActivity());
		    	 			localTextView9.setText(mobile);
		    	 		localTextView9.setTextColor(Color.BLACK);
		    	 		localTextView9.setGravity(Gravity.CENTER);
		    	 		localTextView9.setPadding(10, 10, 10, 10);
		    	 		localTextView9.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    	 		localTextView9.setBackgroundResource(R.drawable.table_border_light);
		    	 		localTextView9.setTextSize(15);
		    		        localTableRow2.addView(localTextView9);

		    		        
		   		         TextView localTextView10 = new TextView(getActivity());
		    			    localTextView10.setText(st1.nextElement().toString());
		    			    localTextView10.setTextColor(Color.BLACK);
		    	 		localTextView10.setGravity(Gravity.LEFT);
		    	 		localTextView10.setPadding(10, 10, 10, 10);
		    	 		localTextView10.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
		    	 		localTextView10.setBackgroundResource(R.drawable.table_border_dark);
		    		        localTextView10.setTextSize(15);
		    			localTableRow2.addView(localTextView10);
		    	          
		    	          String status=st1.nextElement().toString();	    	

		    	          TextView localTextView11 = new TextView(getActivity());
		    	          localTextView11.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    	          localTextView11.setTextColor(Color.GREEN);
		    	          localTextView11.setPadding(10, 10, 10, 10);
		    	          localTextView11.setTextSize(15);
		    	  	localTextView11.setGravity(Gravity.CENTER);
		    	  	
		    	      	  	
		    	  if (status.contains("S")) {
		    		 
		    		  localTextView11.setText("SUCCESS");
		    		  localTextView11.setBackgroundResource(R.drawable.table_success);
		    		  localTextView11.setTextColor(Color.GREEN);
		    		  localTableRow2.addView(localTextView11);
		    	  } else if (status.contains("P")) {
		    		  
		    		  localTextView11.setText("PENDING");
		    		  localTextView11.setBackgroundResource(R.drawable.table_border_light);
		    		  localTextView11.setTextColor(Color.RED);
		    		  localTableRow2.addView(localTextView11);
		    		  
		    	  }else if (status.contains("F")) {
					  
		    		  localTextView11.setText("FAILED");
		    		  localTextView11.setBackgroundResource(R.drawable.table_failed);
		    		  localTextView11.setTextColor(Color.RED);
		    		  localTableRow2.addView(localTextView11);
		    		  
		    	  }else{
		    		  localTextView11.setText(status);
		    		  localTableRow2.addView(localTextView11);
		    	  }
		    
		    	          
		    	        TextView localTextView19 = new TextView(getActivity());
		    	         String date=st1.nextElement().toString();
		    	         localTextView19.setText(date);
		    	        	        localTextView19.setTextColor(Color.BLACK);
		    	        	localTextView19.setGravity(Gravity.CENTER);
		    	        	localTextView19.setPadding(10, 10, 10, 10);
		    	        	localTextView19.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    	        	localTextView19.setBackgroundResource(R.drawable.table_border_light);
		    	        	localTextView19.setTextSize(15);
		    	        
		    	         localTableRow2.addView(localTextView19);
		    	         
		    	         TextView localTextView20 = new TextView(getActivity());
		    	         String time=st1.nextElement().toString();
		    	         	 localTextView20.setText(time);
		    	         localTextView20.setTextColor(Color.BLACK);
		    		        	localTextView20.setGravity(Gravity.CENTER);
		    		        	localTextView20.setPadding(10, 10, 10, 10);
		    		        	localTextView20.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
		    		        	localTextView20.setBackgroundResource(R.drawable.table_border_light);
		    		        	localTextView20.setTextSize(15);
	    			          localTableRow2.addView(localTextView20);
	    			          
	    			          TextView localTextView21 = new TextView(getActivity());
				     String provider=st1.nextElement().toString();
				     localTextView21.setText(provider);
	    		        	        localTextView21.setTextColor(Color.BLACK);
	    		        	localTextView21.setGravity(Gravity.CENTER);
	    		        	localTextView21.setPadding(10, 10, 10, 10);
	    		        	localTextView21.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
	    		        	localTextView21.setBackgroundResource(R.drawable.table_border_light);
	    		        	localTextView21.setTextSize(15);
	   			          localTableRow2.addView(localTextView21);
	   			          
	   			       TextView localTextView22 = new TextView(getActivity());
				     String transactionId=st1.nextElement().toString();
				     localTextView22.setText(transactionId);
	   		        	        localTextView22.setTextColor(Color.BLACK);
	   		        	localTextView22.setGravity(Gravity.CENTER);
	   		        	localTextView22.setPadding(10, 10, 10, 10);
	   		        	localTextView22.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
	   		        	localTextView22.setBackgroundResource(R.drawable.table_border_light);
	   		        	localTextView22.setTextSize(15);
	  			          localTableRow2.addView(localTextView22);
	  			        TextView localTextView23 = new TextView(getActivity());
    			     String balance=st1.nextElement().toString();
    			     localTextView23.setText(balance);
	      		        	        localTextView23.setTextColor(Color.BLACK);
	      		        	localTextView23.setGravity(Gravity.CENTER);
	      		        	localTextView23.setPadding(10, 10, 10, 10);
	      		        	localTextView23.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
	      		        	localTextView23.setBackgroundResource(R.drawable.table_border_light);
	      		        	localTextView23.setTextSize(15);
	     			          localTableRow2.addView(localTextView23);
	     			         
		    	         
		    	        	 
		    	    		  localTableLayout.addView(localTableRow2);
		    	    		   
		    	      
		         	    			 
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
