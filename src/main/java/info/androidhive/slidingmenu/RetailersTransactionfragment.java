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
	String url,mobileNumber,userId,password,mobile,date,time,value,status,mobile1,province,amount;
	private Animation animation;
	ProgressDialog pbDialog; int commaCount;
	int rowIndex=0;
	String header,row;ImageButton imageButton;
	 SharedPreferences localSharedPreferences;
	StringTokenizer tokenizer,rowTokenizer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.last_retailer_transaction, container, false);
	    localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    userId = localSharedPreferences.getString("userid", "");
        password = localSharedPreferences.getString("password", "");
        mobile = localSharedPreferences.getString("Mobile", "");
        mobileNumber = localSharedPreferences.getString("mobilenumber", "");
	    
	    url = "http://recharge.example/apis/apireqnew.aspx?uid="+Uri.encode(userId)+"&pass="+Uri.encode(password)+"&mno=91"+Uri.encode(mobile)+"&msg=rcr"+Uri.encode(mobileNumber);
	    DownloadWebPageTask task1 = new DownloadWebPageTask();
		task1.execute(url);
		exceute();
	    
	    return rootView;
	}
	public void  exceute() {

		pbDialog = new ProgressDialog(getActivity());

		pbDialog.setCancelable(false);
		pbDialog.setMessage("Please Wait...");
		pbDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pbDialog.setIndeterminate(false);
		pbDialog.setProgress(0);
		pbDialog.setMax(70);
		pbDialog.show();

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
					// A failed or cut-off read counts as no answer
					response = "";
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
			 String htmlAsString = Html.fromHtml(result).toString();
			 pbDialog.dismiss();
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
				 
				 
				 TableLayout table=(TableLayout)getActivity().findViewById(R.id.table_main_tm);
				 TableRow row = new TableRow(getActivity());
				 row.setBackgroundResource(R.drawable.table_border_dark);
				 TextView textView = new TextView(getActivity());
				    textView.setText("S.No");
				    textView.setTextColor(Color.BLACK);
				    textView.setGravity(Gravity.CENTER);
				    textView.setPadding(10, 10, 10,10);
				    textView.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    textView.setBackgroundResource(R.drawable.table_border_dark);
				    
				    textView.setTextSize(17);
				    row.addView(textView);
				    TextView textView1 = new TextView(getActivity());
				    textView1.setText("Mobile Number");
				    textView1.setTextColor(Color.BLACK);
				    textView1.setGravity(Gravity.CENTER);
				    textView1.setPadding(10, 10, 10, 10);
				    textView1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    textView1.setBackgroundResource(R.drawable.table_border_dark);
				    
				    textView1.setTextSize(17);
				    row.addView(textView1);
				    TextView textView2 = new TextView(getActivity());
				    textView2.setText("Amount");
				    textView2.setTextColor(Color.BLACK);
				    textView2.setGravity(Gravity.CENTER);
				    textView2.setPadding(10, 10, 10, 10);
				    textView2.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    textView2.setBackgroundResource(R.drawable.table_border_dark);
				    
				    textView2.setTextSize(17);
				    
				    row.addView(textView2);
				    TextView textView3 = new TextView(getActivity());
				   
				    textView3.setText("Status");
				    textView3.setTextColor(Color.BLACK);
				    textView3.setGravity(Gravity.CENTER);
				    textView3.setPadding(10, 10, 10, 10);
				    textView3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    textView3.setBackgroundResource(R.drawable.table_border_dark);
				    
				    
				    textView3.setTextSize(17);
				    row.addView(textView3);
				
				    TextView textView4 = new TextView(getActivity());
				    textView4.setText("DATE");
				    textView4.setTextColor(Color.BLACK);
				    textView4.setGravity(Gravity.CENTER);
				    textView4.setPadding(10, 10, 10, 10);
				    textView4.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    textView4.setBackgroundResource(R.drawable.table_border_dark);
				    
				    
				    textView4.setTextSize(17);
				    row.addView(textView4);
				    TextView textView5 = new TextView(getActivity());
				    textView5.setText("TIME");
				    textView5.setTextColor(Color.BLACK);
				    textView5.setGravity(Gravity.CENTER);
				    textView5.setPadding(10, 10, 10, 10);
				    textView5.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
				    textView5.setBackgroundResource(R.drawable.table_border_dark);
				   
				    textView5.setTextSize(17);
				    row.addView(textView5);
				    table.addView(row);
				if(htmlAsString.contains("RchTxns"))
				{
					
					htmlAsString = Html.fromHtml(result).toString();
					tokenizer = new StringTokenizer(htmlAsString,",");
					// every comma starts another transaction entry after the header
	            	commaCount=0; rowIndex=0;
	            	for(int i=0;i<htmlAsString.length();i++)
					
				{
						char ch =htmlAsString.charAt(i);
						if(ch==',')
							commaCount++;
						
				}
	            	header=tokenizer.nextElement().toString();
	            	try {
						while(rowIndex<commaCount)
						{
							RetailersTransactionfragment.this.row=tokenizer.nextElement().toString();
							rowTokenizer = new StringTokenizer(RetailersTransactionfragment.this.row," ");
							
					    
					    TableRow row1 = new TableRow(getActivity());
					    row1.setBackgroundResource(R.drawable.table_border_dark);
					    TextView colText = new TextView(getActivity());
					    colText.setText(String.valueOf(rowIndex+1));
					    System.out.println(String.valueOf(rowIndex+1));
					    colText.setTextColor(Color.BLACK);
					    colText.setGravity(Gravity.CENTER);
					    colText.setPadding(10, 10, 10, 10);
					    colText.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
					    colText.setBackgroundResource(R.drawable.table_border_dark);
					    
					    colText.setTextSize(15);
					    row1.addView(colText);
					    TextView colText1 = new TextView(getActivity());
					    colText1.setText(rowTokenizer.nextElement().toString());
					    colText1.setTextColor(Color.BLACK);
					    colText1.setGravity(Gravity.CENTER);
					    colText1.setPadding(10, 10, 10, 10);
					    colText1.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
					    colText1.setBackgroundResource(R.drawable.table_border_light);
					    
					    colText1.setTextSize(15);
					    row1.addView(colText1);
					    TextView colText2 = new TextView(getActivity());
					    colText2.setText(rowTokenizer.nextElement().toString());
					    colText2.setTextColor(Color.BLACK);
					    colText2.setGravity(Gravity.LEFT);
					    colText2.setPadding(10, 10, 10, 10);
					    colText2.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
					    colText2.setBackgroundResource(R.drawable.table_border_dark);
					    
					    colText2.setTextSize(15);
					    row1.addView(colText2);
					    TextView colText3 = new TextView(getActivity());
					    String a = rowTokenizer.nextElement().toString();
					    	colText3.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
							colText3.setTextColor(Color.GREEN);
						    colText3.setPadding(10, 10, 10, 10);
						    colText3.setTextSize(15);
						    colText3.setGravity(Gravity.CENTER);
						    if(a.contains("S")){
						    	colText3.setText("SUCCESS");
								colText3.setBackgroundResource(R.drawable.table_success);
								colText3.setTextColor(Color.GREEN);
								row1.addView(colText3);
							    }else{
							    	colText3.setText("FAILED");
									colText3.setBackgroundResource(R.drawable.table_failed);
									colText3.setTextColor(Color.RED);
									row1.addView(colText3);
							    }
					   
					    TextView colText4 = new TextView(getActivity());
					    colText4.setText(rowTokenizer.nextElement().toString());
					    colText4.setTextColor(Color.BLACK);
					    colText4.setGravity(Gravity.CENTER);
					    colText4.setPadding(10, 10, 10, 10);
					    colText4.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
					    colText4.setBackgroundResource(R.drawable.table_border_light);
					    
					    colText4.setTextSize(15);
					    row1.addView(colText4);
                           
					    TextView colText5 = new TextView(getActivity());
					    colText5.setText(rowTokenizer.nextElement().toString());
					    colText5.setTextColor(Color.BLACK);
					    colText5.setGravity(Gravity.CENTER);
					    colText5.setPadding(10, 10, 10, 10);
					    colText5.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
					    colText5.setBackgroundResource(R.drawable.table_border_light);
					    
					    colText5.setTextSize(15);
					    row1.addView(colText5);
					    table.addView(row1);  
						  rowIndex=rowIndex+1;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	
				}
              
            }
			 
			 
			
	   }
	}
	
	}
