package info.androidhive.slidingmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RetailersTransactionfragment1 extends Fragment
{

    Dialog dialog,secondDialog;
    Button btnok,btncnl;
     TextView dialogTitle;
    FragmentTransaction fragmentTransaction;
    TableRow titleRow;
    TextView label;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    EditText editText1;
    String mobileNumber,userId,password,mobileBackup,savedMobile,requestUrl;
    StringTokenizer tokens,fields;
    int index=0;
    String header,record,timeText,statusText,provider,date,amount,savedText,m1;
    int    counter;
    ImageButton imageButton;
    private Animation animation;
    ProgressDialog progressBar;


    public RetailersTransactionfragment1(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.last_retailer_transaction, container, false);
        dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
         editText1=getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setHint("Enter User ID");
        editText1.setHintTextColor(Color.RED);
        dialogTitle=(TextView) dialog.findViewById(R.id.textViewtitle);
        titleRow=(TableRow) dialog.findViewById(R.id.tableRow1);
         btnok=(Button) dialog.findViewById(R.id.BTN_OK);
         btncnl=(Button) dialog.findViewById(R.id.BTN_CANCEL);
        dialog.setCancelable(false);

        dialogTitle.setText("Check Retailers Transaction");
        editText1.setHint("Mobile Number");
        editText1.setFilters(new InputFilter[] { new LengthFilter(10) });

        titleRow.addView(editText1);
         btnok.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v)
             {
                 editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                 mobileNumber=editText1.getText().toString();
                 if(mobileNumber.length()==0)
                     Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_LONG).show();

                 else{
                 dialog.cancel();
                 prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                 userId=prefs.getString("userid", "");
                 password=prefs.getString("password", "");
                 savedMobile=prefs.getString("Mobile", "");
                 requestUrl="http://api.example/apis/apireqnew.aspx?uid="+encodeParam(userId)+"&pass="+encodeParam(password)+"&mno=91"+encodeParam(savedMobile)+"&msg=rcr"+encodeParam(mobileNumber);
                 DownloadWebPageTask dn=new DownloadWebPageTask();
                 dn.execute(requestUrl);
                 exceute();
                 }
                 }

         });
        btncnl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return rootView;
    }
    public void exceute()
    {
        progressBar = new ProgressDialog(getActivity());
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setMax(70);
        progressBar.show();

    }
    private TextView getTextView(String message) {
        label = new TextView(getActivity());
        label.setText(message);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20.0f);
        label.setLeft(10);
        label.setTextColor(Color.BLACK);
        return label;

    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private EditText getEditText1() {
        editText1=new EditText(getActivity());
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
        editText1.setTextColor(Color.BLACK);
        return editText1;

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
            String resp=Html.fromHtml(result).toString();
            progressBar.dismiss();
            if(resp.contains("not") || resp.equals(""))
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Result");
                alertDialogBuilder.setMessage(resp.equals("") ? "Please wait,Try Again after one minute" : resp);
                alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();
            }
            else{

                TableLayout tableLayout=(TableLayout) getActivity().findViewById(R.id.table_main_tm);
                TableRow tableRow_tm=new TableRow(getActivity());
                tableRow_tm.setBackgroundResource(R.drawable.table_border_dark);
                TextView t1=new TextView(getActivity());
                t1.setText("S.No");
                t1.setTextColor(Color.BLACK);
                t1.setGravity(Gravity.CENTER);
                t1.setPadding(10, 10, 10, 10);
                t1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                t1.setBackgroundResource(R.drawable.table_border_dark);
                t1.setTextSize(17f);
                tableRow_tm.addView(t1);

                TextView t2=new TextView(getActivity());
                t2.setText("Mobile Number");
                t2.setTextColor(Color.BLACK);
                t2.setGravity(Gravity.CENTER);
                t2.setPadding(10, 10, 10, 10);
                t2.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));

                t2.setBackgroundResource(R.drawable.table_border_dark);
                t2.setTextSize(17f);
                tableRow_tm.addView(t2);

                TextView t3=new TextView(getActivity());
                t3.setText("Amount");
                t3.setTextColor(Color.BLACK);
                t3.setGravity(Gravity.CENTER);
                t3.setPadding(10, 10, 10, 10);
                t3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                t3.setBackgroundResource(R.drawable.table_border_dark);
                t3.setTextSize(17f);
                tableRow_tm.addView(t3);

                TextView t4=new TextView(getActivity());
                t4.setText("Status");
                t4.setTextColor(Color.BLACK);
                t4.setGravity(Gravity.CENTER);
                t4.setPadding(10, 10, 10, 10);
                t4.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                t4.setBackgroundResource(R.drawable.table_border_dark);
                t4.setTextSize(17f);
                tableRow_tm.addView(t4);

                TextView t5=new TextView(getActivity());
                t5.setText("DATE");
                t5.setTextColor(Color.BLACK);
                t5.setGravity(Gravity.CENTER);
                t5.setPadding(10, 10, 10, 10);
                t5.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                t5.setBackgroundResource(R.drawable.table_border_dark);
                t5.setTextSize(17f);
                tableRow_tm.addView(t5);



                TextView t6=new TextView(getActivity());
                t6.setText("TIME");
                t6.setTextColor(Color.BLACK);
                t6.setGravity(Gravity.CENTER);
                t6.setPadding(10, 10, 10, 10);
                t6.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                t6.setBackgroundResource(R.drawable.table_border_dark);
                t6.setTextSize(17f);
                tableRow_tm.addView(t6);

                tableLayout.addView(tableRow_tm);
                 if(resp.contains("RchTxns"))
                 {
                     resp=Html.fromHtml(result).toString();
                      tokens=new StringTokenizer(resp,",");
                              counter=0; index=0;
                              for(int i=0;i<resp.length();i++)
                              {
                                  if(resp.charAt(i)==',')
                                      counter=counter+1;
                              }
                           header=tokens.nextElement().toString();
                            try{

                                while(index <counter){


                                    record=tokens.nextElement().toString();

                                    fields=new StringTokenizer(record," ");

                                    final TableRow tableRow=new TableRow(getActivity());
                                    tableRow.setBackgroundResource(R.drawable.table_border_dark);

                                    TextView txt8=new TextView(getActivity());
                                    txt8.setText(String.valueOf(index+1));
                                    System.out.println(String.valueOf(index+1));
                                    txt8.setTextColor(Color.BLACK);
                                    txt8.setGravity(Gravity.CENTER);
                                    txt8.setPadding(10, 10, 10, 10);
                                    txt8.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                                    txt8.setBackgroundResource(R.drawable.table_border_dark);
                                    txt8.setTextSize(15f);
                                    tableRow.addView(txt8);

                                    TextView txt9=new TextView(getActivity());
                                    txt9.setText(fields.nextElement().toString());
                                    txt9.setTextColor(Color.BLACK);
                                    txt9.setGravity(Gravity.CENTER);
                                    txt9.setPadding(10, 10, 10, 10);
                                    txt9.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    txt9.setBackgroundResource(R.drawable.table_border_light);
                                    txt9.setTextSize(15f);
                                    tableRow.addView(txt9);

                                    TextView txt10=new TextView(getActivity());
                                    txt10.setText(fields.nextElement().toString());
                                    txt10.setTextColor(Color.BLACK);
                                    txt10.setGravity(Gravity.LEFT);
                                    txt10.setPadding(10, 10, 10, 10);
                                    txt10.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                                    txt10.setBackgroundResource(R.drawable.table_border_dark);
                                    txt10.setTextSize(15f);
                                    tableRow.addView(txt10);

                                    TextView txt11=new TextView(getActivity());
                                    String status=fields.nextElement().toString();
                                    txt11.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    txt11.setTextColor(Color.GREEN);
                                    txt11.setPadding(10, 10, 10, 10);
                                    txt11.setTextSize(15f);
                                    txt11.setGravity(Gravity.CENTER);
                                    if(status.contains("S"))
                                    {
                                        txt11.setText("SUCCESS");
                                        txt11.setBackgroundResource(R.drawable.table_success);
                                        txt11.setTextColor(Color.GREEN);
                                        tableRow.addView(txt11);
                                    }
                                    else{
                                        txt11.setText("FAILED");
                                        txt11.setBackgroundResource(R.drawable.table_failed);
                                        txt11.setTextColor(Color.RED);
                                        tableRow.addView(txt11);
                                    }


                                    TextView txt12=new TextView(getActivity());
                                    txt12.setText(fields.nextElement().toString());
                                    txt12.setTextColor(Color.BLACK);
                                    txt12.setGravity(Gravity.CENTER);
                                    txt12.setPadding(10, 10, 10, 10);
                                    txt12.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    txt12.setBackgroundResource(R.drawable.table_border_light);
                                    txt12.setTextSize(15f);
                                    tableRow.addView(txt12);

                                    TextView txt13=new TextView(getActivity());
                                    txt13.setText(fields.nextElement().toString());
                                    txt13.setTextColor(Color.BLACK);
                                    txt13.setGravity(Gravity.CENTER);
                                    txt13.setPadding(10, 10, 10, 10);
                                    txt13.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    txt13.setBackgroundResource(R.drawable.table_border_light);
                                    txt13.setTextSize(15f);
                                    tableRow.addView(txt13);

                                    tableLayout.addView(tableRow);
                                    index++;
                                }
                            }
                            catch(Exception s)
                            {
                                s.printStackTrace();
                            }
            }
        }
            }
        }




}
