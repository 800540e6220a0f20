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
	String pwd1,uid1,st4,mbno,mbbno,r1,r2;
	String s6,stat,m1,am1,dt,tm,prov;
	 private Animation animation;
	SharedPreferences localSharedPreferences;
    StringTokenizer st,st1;
    int i=0,counter;
    ProgressDialog progressBar;

	ImageButton img1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_recharge_transaction);
	 localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	 uid1 = localSharedPreferences.getString("userid", "");
     pwd1 = localSharedPreferences.getString("password", "");
     mbno  = localSharedPreferences.getString("Mobile", "");
     mbbno =  localSharedPreferences.getString("mobilenumber", "");
     st4 = "http://api.example/apis/apireqnew.aspx?uid="+Uri.encode(uid1)+"&pass="+Uri.encode(pwd1)+"&mno=91"+Uri.encode(mbno)+"&msg=cr"+Uri.encode(mbbno);
    
     DownloadWebPageTask task1 = new DownloadWebPageTask();
     task1.execute(st4);
    
     exceute();
	}
	
	
	public void exceute(){
		   progressBar = new ProgressDialog(this);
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

					BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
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
			String s6 = Html.fromHtml(result).toString();
			progressBar.dismiss();
			if (s6.contains("Invalid")) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(RechargeStatus.this);
		 
				// Setting Dialog Title
				alertDialog.setTitle("Result");
		 
				// Setting Dialog Message
				alertDialog.setMessage(s6);
		 
				// Setting OK Button
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
				}
				 });
			
				alertDialog.show();
			}
			
			else if(s6.equals("")){
			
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
				
			
		    	TableLayout tl1=(TableLayout)findViewById(R.id.table_main_tm);
				TableRow tr_head=new TableRow(RechargeStatus.this);
				tr_head.setBackgroundResource(R.drawable.table_border_dark);
				TextView label_sno=new TextView(RechargeStatus.this);
				label_sno.setText("S.No"); 
				label_sno.setTextColor(Color.BLACK);
				label_sno.setGravity(Gravity.CENTER);
				label_sno.setPadding(10, 10, 10, 10);
				label_sno.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_sno.setBackgroundResource(R.drawable.table_border_dark);
				label_sno.setTextSize(17);

				tr_head.addView(label_sno);
				
				TextView label_date=new TextView(RechargeStatus.this);
				label_date.setText("Mobile Number");
				label_date.setTextColor(Color.BLACK);
				label_date.setGravity(Gravity.CENTER);
				label_date.setPadding(10, 10, 10, 10);
				label_date.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_date.setBackgroundResource(R.drawable.table_border_dark);
				label_date.setTextSize(17);
               tr_head.addView(label_date);
				
				TextView label_weight=new TextView(RechargeStatus.this);
				label_weight.setText("Amount");
				label_weight.setTextColor(Color.BLACK);
				label_weight.setGravity(Gravity.CENTER);
				label_weight.setPadding(10, 10, 10, 10);
				label_weight.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_weight.setBackgroundResource(R.drawable.table_border_dark);
				label_weight.setTextSize(17);
				tr_head.addView(label_weight);
				
				TextView label_status=new TextView(RechargeStatus.this);
				label_status.setText("Status");
				label_status.setTextColor(Color.BLACK);
				label_status.setGravity(Gravity.CENTER);
				label_status.setPadding(10, 10, 10, 10);
				label_status.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_status.setBackgroundResource(R.drawable.table_border_dark);
				label_status.setTextSize(17);
				tr_head.addView(label_status);
				
				TextView label_txtdate=new TextView(RechargeStatus.this);
				label_txtdate.setText("DATE");
				label_txtdate.setTextColor(Color.BLACK);
				label_txtdate.setGravity(Gravity.CENTER);
				label_txtdate.setPadding(10, 10, 10, 10);
				label_txtdate.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_txtdate.setBackgroundResource(R.drawable.table_border_dark);
				label_txtdate.setTextSize(17);
				tr_head.addView(label_txtdate);
				
				TextView label_txttime=new TextView(RechargeStatus.this);
				label_txttime.setText("TIME");
				label_txttime.setTextColor(Color.BLACK);
				label_txttime.setGravity(Gravity.CENTER);
				label_txttime.setPadding(10, 10, 10, 10);
				label_txttime.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_txttime.setBackgroundResource(R.drawable.table_border_dark);
				label_txttime.setTextSize(17);
				tr_head.addView(label_txttime);
				
				TextView label_txtprovider=new TextView(RechargeStatus.this);
				label_txtprovider.setText("PROVIDER");
				label_txtprovider.setTextColor(Color.BLACK);
				label_txtprovider.setGravity(Gravity.CENTER);
				label_txtprovider.setPadding(10, 10, 10, 10);
				label_txtprovider.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
				label_txtprovider.setBackgroundResource(R.drawable.table_border_dark);
				label_txtprovider.setTextSize(17);
				tr_head.addView(label_txtprovider);
                  tl1.addView(tr_head);
                  
				if(s6.contains("RchTxns")){
					   
				s6 = Html.fromHtml(result).toString();
                st= new StringTokenizer(s6, ",");
				
				// one record follows each comma
				for(int j=0;j<s6.length();j++){
					if(s6.charAt(j)==','){
						counter++;
					}
				}
				 r1 = st.nextElement().toString();
				try{
				while(i<counter) {
					r2 = st.nextElement().toString();
                    st1= new StringTokenizer(r2," ");					
					TableRow tr_row=new TableRow(RechargeStatus.this);
                    tr_row.setBackgroundResource(R.drawable.table_border_dark);
                    
                    
					TextView label_number=new TextView(RechargeStatus.this);
					label_number.setText(String.valueOf(i+1)); 
					System.out.println(String.valueOf(i+1));
					label_number.setTextColor(Color.BLACK);
					label_number.setGravity(Gravity.CENTER);
					label_number.setPadding(10, 10, 10, 10);
					label_number.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					label_number.setBackgroundResource(R.drawable.table_border_dark);
					label_number.setTextSize(15);
					tr_row.addView(label_number);
					
					TextView label_number1=new TextView(RechargeStatus.this);
					label_number1.setText(st1.nextElement().toString()); 
					label_number1.setTextColor(Color.BLACK);
					label_number1.setGravity(Gravity.CENTER);
					label_number1.setPadding(10, 10, 10, 10);
					label_number1.setBackgroundColor(getResources().getColor(R.color.dark_red));
					label_number1.setBackgroundResource(R.drawable.table_border_light);
					label_number1.setTextSize(15);
					tr_row.addView(label_number1);
					
					TextView tx11=new TextView(RechargeStatus.this);
					tx11.setText(st1.nextElement().toString()); 
					tx11.setTextColor(Color.BLACK);
					tx11.setGravity(Gravity.LEFT);
					tx11.setPadding(10, 10, 10, 10);
					tx11.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					tx11.setBackgroundResource(R.drawable.table_border_dark);
					tx11.setTextSize(15);
					tr_row.addView(tx11);
					
					 TextView tx4=new TextView(RechargeStatus.this);
					 String strStatus = st1.nextElement().toString();
					 tx4.setBackgroundColor(getResources().getColor(R.color.dark_red));
					 tx4.setTextColor(Color.GREEN);
					 tx4.setPadding(10, 10, 10, 10);
					 tx4.setTextSize(15);
					 tx4.setGravity(Gravity.CENTER);
					 
					 if (strStatus.contains("S") || strStatus.contains("s")) {
						    tx4.setText("SUCCESS");
						 tx4.setBackgroundResource(R.drawable.table_success);
						 tx4.setTextColor(Color.GREEN);
						 tr_row.addView(tx4);
						}
					else if (strStatus.contains("F") || strStatus.contains("f")) {
					 tx4.setText("FAILED");
					 tx4.setBackgroundResource(R.drawable.table_failed);
					 tx4.setTextColor(Color.RED);
					 tr_row.addView(tx4);
                       }
					else if (strStatus.contains("P") || strStatus.contains("p")) {
						 tx4.setText("PENDING");
						 tx4.setBackgroundResource(R.drawable.table_border_dark);
						 tx4.setTextColor(Color.RED);
						 tr_row.addView(tx4);
	                       }
					else{
						tx4.setText(strStatus);
						 tx4.setBackgroundResource(R.drawable.table_border_dark);
						 tx4.setTextColor(Color.RED);
						 tr_row.addView(tx4);
					}
					
					 TextView txt_date=new TextView(RechargeStatus.this);
					 txt_date.setText(st1.nextElement().toString()); 
					 txt_date.setTextColor(Color.BLACK);
					 txt_date.setGravity(Gravity.CENTER);
					 txt_date.setPadding(10, 10, 10, 10);
					 txt_date.setBackgroundColor(getResources().getColor(R.color.dark_red));
					 txt_date.setBackgroundResource(R.drawable.table_border_light);
					 txt_date.setTextSize(15);
							tr_row.addView(txt_date);
					
					
					TextView txt_date1=new TextView(RechargeStatus.this);
					txt_date1.setText(st1.nextElement().toString()); 
					txt_date1.setTextColor(Color.BLACK);
					txt_date1.setGravity(Gravity.CENTER);
					txt_date1.setPadding(10, 10, 10, 10);
					txt_date1.setBackgroundColor(getResources().getColor(R.color.dark_red));
					txt_date1.setBackgroundResource(R.drawable.table_border_light);
					txt_date1.setTextSize(15);
						tr_row.addView(txt_date1);
					
					TextView txt_date2=new TextView(RechargeStatus.this);
					txt_date2.setText(st1.nextElement().toString()); 
					txt_date2.setTextColor(Color.BLACK);
					txt_date2.setGravity(Gravity.CENTER);
					txt_date2.setPadding(10, 10, 10, 10);
					 txt_date2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					 txt_date2.setBackgroundResource(R.drawable.table_border_light);
					 txt_date2.setTextSize(15);
							tr_row.addView(txt_date2);
					
					
					 tl1.addView(tr_row);
					 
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
