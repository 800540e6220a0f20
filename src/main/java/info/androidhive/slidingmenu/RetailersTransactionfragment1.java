/*
 * Shows a modal dialog that asks for a mobile number, then fetches that number's transactions from
 * a remote HTTP API and draws them as a table in the fragment's layout. The OK handler reads
 * stored credentials from the default shared preferences, builds a GET query string, starts
 * DownloadWebPageTask and shows a spinner. The task reads the whole body off the main thread. Its
 * onPostExecute dismisses the spinner and then either shows an alert or parses the body. Parsing
 * splits the body on commas into records, splits each record on spaces into five fields, and
 * reuses the fragment's tokenizer, counter and index fields.
 */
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
    EditText mobileEditText;
    String mobileNumber,userId,password,mobile,requestUrl;
    /**
     * recordTokenizer walks the comma-separated records of one response, and fieldTokenizer walks
     * the space-separated fields of one record; both are rebuilt on each parse.
     */
    StringTokenizer recordTokenizer,fieldTokenizer;
    /**
     * index counts the rows already added and gives each serial number as index plus one; counter
     * holds the comma count and bounds the row loop.
     */
    int index=0;
    String header,record;
    int    counter;
    ImageButton imageButton;
    private Animation animation;
    ProgressDialog progressBar;


    public RetailersTransactionfragment1(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the table inside this layout is filled later, when onPostExecute looks it up
        // through the activity.
        View rootView = inflater.inflate(R.layout.last_retailer_transaction, container, false);
        dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
         // getEditText already stores the new view in mobileEditText, so this assignment and the
         // one inside it refer to the same EditText.
         mobileEditText=getEditText();
        mobileEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The later setHint call replaces this text, but the red hint colour set here stays.
        mobileEditText.setHint("Enter User ID");
        mobileEditText.setHintTextColor(Color.RED);
        dialogTitle=(TextView) dialog.findViewById(R.id.textViewtitle);
        titleRow=(TableRow) dialog.findViewById(R.id.tableRow1);
         btnok=(Button) dialog.findViewById(R.id.BTN_OK);
         btncnl=(Button) dialog.findViewById(R.id.BTN_CANCEL);
        // Back presses and outside taps do not close the dialog, so it closes only through OK with
        // input or through Cancel.
        dialog.setCancelable(false);

        dialogTitle.setText("Check Retailers Transaction");
        mobileEditText.setHint("Mobile Number");
        // LengthFilter stops input after 10 characters, and the number input type brings up a
        // numeric keyboard.
        mobileEditText.setFilters(new InputFilter[] { new LengthFilter(10) });

        // The EditText is created in code, so it is appended to the dialog's title row here rather
        // than found by id.
        titleRow.addView(mobileEditText);
         btnok.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v)
             {
                 editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                 mobileNumber=mobileEditText.getText().toString();
                 // An empty entry only shows a toast and keeps the dialog open for another try.
                 if(mobileNumber.length()==0)
                     Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_LONG).show();

                 else{
                 dialog.cancel();
                 prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                 // Credentials and the account's own number come from the default preferences
                 // under the keys userid, password and Mobile; a missing key falls back to the
                 // empty string, which is still encoded and sent.
                 userId=prefs.getString("userid", "");
                 password=prefs.getString("password", "");
                 mobile=prefs.getString("Mobile", "");
                 // Each stored or typed value goes through encodeParam, so a space, & or = in a
                 // password cannot split the query; the fixed prefixes 91 and rcr are sent as
                 // written, ahead of the encoded values.
                 requestUrl="http://api.example/apis/apireqnew.aspx?uid="+encodeParam(userId)+"&pass="+encodeParam(password)+"&mno=91"+encodeParam(mobile)+"&msg=rcr"+encodeParam(mobileNumber);
                 DownloadWebPageTask task=new DownloadWebPageTask();
                 task.execute(requestUrl);
                 // The spinner is shown after execute, but onPostExecute runs on the main thread
                 // only after this click handler returns, so progressBar is always assigned before
                 // it is dismissed.
                 showProgress();
                 }
                 }

         });
        btncnl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling makes no request, so the fragment is left showing its layout with an
                // empty table.
                dialog.cancel();
            }
        });
        dialog.show();
        return rootView;
    }
    public void showProgress()
    {
        // Each call creates a new dialog and stores it in progressBar for onPostExecute to
        // dismiss; because it cannot be cancelled, it stays up until the task finishes.
        progressBar = new ProgressDialog(getActivity());
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        // In spinner style the progress value and the maximum are not shown on screen.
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

    /**
     * The Java platform always supports UTF-8, so the checked exception is wrapped as an unchecked
     * one instead of being declared.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private EditText getEditText() {
        // The text size is given in density-independent units, so it scales with screen density.
        mobileEditText=new EditText(getActivity());
        mobileEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
        mobileEditText.setTextColor(Color.BLACK);
        return mobileEditText;

    }

    /**
     * Runs the GET request off the main thread and hands the raw body to onPostExecute on the main
     * thread.
     */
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

                    // Lines are joined with no separator, so line breaks in the body are lost; the
                    // later parsing splits only on commas and spaces.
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
                // The client is shut down after each URL, whether the request succeeded or threw,
                // which releases its connections.
                client.getConnectionManager().shutdown();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            // If the fragment was detached while the request ran, this returns before touching any
            // view or the spinner.
            if (getActivity() == null) {
                return;
            }
            // fromHtml turns the markup and entities in the body into plain text before any check
            // is made.
            String resp=Html.fromHtml(result).toString();
            progressBar.dismiss();
            // A body that contains the lowercase text "not" anywhere counts as an error and is
            // shown as it is; an empty body means the request failed or returned nothing, so a
            // retry message is shown instead.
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

                // The table is looked up through the activity, so it must be in the activity's
                // current view tree; each successful response appends a header row and records
                // without clearing the ones already there.
                TableLayout table=(TableLayout) getActivity().findViewById(R.id.table_main_tm);
                TableRow headerRow=new TableRow(getActivity());
                headerRow.setBackgroundResource(R.drawable.table_border_dark);
                TextView snoHeader=new TextView(getActivity());
                snoHeader.setText("S.No");
                snoHeader.setTextColor(Color.BLACK);
                snoHeader.setGravity(Gravity.CENTER);
                snoHeader.setPadding(10, 10, 10, 10);
                snoHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                // setBackgroundResource replaces the colour set on the line before, so the
                // bordered drawable is what appears; the other cells follow the same pattern.
                snoHeader.setBackgroundResource(R.drawable.table_border_dark);
                snoHeader.setTextSize(17f);
                headerRow.addView(snoHeader);

                TextView mobileHeader=new TextView(getActivity());
                mobileHeader.setText("Mobile Number");
                mobileHeader.setTextColor(Color.BLACK);
                mobileHeader.setGravity(Gravity.CENTER);
                mobileHeader.setPadding(10, 10, 10, 10);
                mobileHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));

                mobileHeader.setBackgroundResource(R.drawable.table_border_dark);
                mobileHeader.setTextSize(17f);
                headerRow.addView(mobileHeader);

                TextView amountHeader=new TextView(getActivity());
                amountHeader.setText("Amount");
                amountHeader.setTextColor(Color.BLACK);
                amountHeader.setGravity(Gravity.CENTER);
                amountHeader.setPadding(10, 10, 10, 10);
                amountHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                amountHeader.setBackgroundResource(R.drawable.table_border_dark);
                amountHeader.setTextSize(17f);
                headerRow.addView(amountHeader);

                TextView statusHeader=new TextView(getActivity());
                statusHeader.setText("Status");
                statusHeader.setTextColor(Color.BLACK);
                statusHeader.setGravity(Gravity.CENTER);
                statusHeader.setPadding(10, 10, 10, 10);
                statusHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                statusHeader.setBackgroundResource(R.drawable.table_border_dark);
                statusHeader.setTextSize(17f);
                headerRow.addView(statusHeader);

                TextView dateHeader=new TextView(getActivity());
                dateHeader.setText("DATE");
                dateHeader.setTextColor(Color.BLACK);
                dateHeader.setGravity(Gravity.CENTER);
                dateHeader.setPadding(10, 10, 10, 10);
                dateHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                dateHeader.setBackgroundResource(R.drawable.table_border_dark);
                dateHeader.setTextSize(17f);
                headerRow.addView(dateHeader);



                TextView timeHeader=new TextView(getActivity());
                timeHeader.setText("TIME");
                timeHeader.setTextColor(Color.BLACK);
                timeHeader.setGravity(Gravity.CENTER);
                timeHeader.setPadding(10, 10, 10, 10);
                timeHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                timeHeader.setBackgroundResource(R.drawable.table_border_dark);
                timeHeader.setTextSize(17f);
                headerRow.addView(timeHeader);

                table.addView(headerRow);
                 // The header row is added for any body that is not an error, but records are
                 // parsed only when the body contains RchTxns; otherwise the table shows just the
                 // header.
                 if(resp.contains("RchTxns"))
                 {
                     resp=Html.fromHtml(result).toString();
                      recordTokenizer=new StringTokenizer(resp,",");
                              counter=0; index=0;
                              // counter counts every comma; for example, "H,a 1 S d t,b 2 F d t"
                              // has 2 commas, so the loop tries to build 2 rows after skipping the
                              // first token, H.
                              for(int i=0;i<resp.length();i++)
                              {
                                  if(resp.charAt(i)==',')
                                      counter=counter+1;
                              }
                           // The first comma-separated token is taken as the header and is never
                           // displayed.
                           header=recordTokenizer.nextElement().toString();
                            // If there are fewer tokens than commas (StringTokenizer skips empty
                            // tokens such as those from ",,"), or a record has fewer than five
                            // fields, nextElement throws and the exception is caught here; rows
                            // already added stay, and the half-built row is dropped.
                            try{

                                while(index <counter){


                                    record=recordTokenizer.nextElement().toString();

                                    // Fields are read in the order mobile, amount, status, date,
                                    // time, and any further fields in the record are ignored.
                                    fieldTokenizer=new StringTokenizer(record," ");

                                    final TableRow recordRow=new TableRow(getActivity());
                                    recordRow.setBackgroundResource(R.drawable.table_border_dark);

                                    TextView snoCell=new TextView(getActivity());
                                    snoCell.setText(String.valueOf(index+1));
                                    System.out.println(String.valueOf(index+1));
                                    snoCell.setTextColor(Color.BLACK);
                                    snoCell.setGravity(Gravity.CENTER);
                                    snoCell.setPadding(10, 10, 10, 10);
                                    snoCell.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                                    snoCell.setBackgroundResource(R.drawable.table_border_dark);
                                    snoCell.setTextSize(15f);
                                    recordRow.addView(snoCell);

                                    TextView mobileCell=new TextView(getActivity());
                                    mobileCell.setText(fieldTokenizer.nextElement().toString());
                                    mobileCell.setTextColor(Color.BLACK);
                                    mobileCell.setGravity(Gravity.CENTER);
                                    mobileCell.setPadding(10, 10, 10, 10);
                                    mobileCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    mobileCell.setBackgroundResource(R.drawable.table_border_light);
                                    mobileCell.setTextSize(15f);
                                    recordRow.addView(mobileCell);

                                    TextView amountCell=new TextView(getActivity());
                                    amountCell.setText(fieldTokenizer.nextElement().toString());
                                    amountCell.setTextColor(Color.BLACK);
                                    amountCell.setGravity(Gravity.LEFT);
                                    amountCell.setPadding(10, 10, 10, 10);
                                    amountCell.setBackgroundColor(getActivity().getResources().getColor(R.color.light_dark_red));
                                    amountCell.setBackgroundResource(R.drawable.table_border_dark);
                                    amountCell.setTextSize(15f);
                                    recordRow.addView(amountCell);

                                    TextView statusCell=new TextView(getActivity());
                                    String status=fieldTokenizer.nextElement().toString();
                                    statusCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    statusCell.setTextColor(Color.GREEN);
                                    statusCell.setPadding(10, 10, 10, 10);
                                    statusCell.setTextSize(15f);
                                    statusCell.setGravity(Gravity.CENTER);
                                    // Any status token containing an uppercase S is shown as
                                    // SUCCESS; every other token, including one with only a
                                    // lowercase s, is shown as FAILED.
                                    if(status.contains("S"))
                                    {
                                        statusCell.setText("SUCCESS");
                                        statusCell.setBackgroundResource(R.drawable.table_success);
                                        statusCell.setTextColor(Color.GREEN);
                                        recordRow.addView(statusCell);
                                    }
                                    else{
                                        statusCell.setText("FAILED");
                                        statusCell.setBackgroundResource(R.drawable.table_failed);
                                        statusCell.setTextColor(Color.RED);
                                        recordRow.addView(statusCell);
                                    }


                                    TextView dateCell=new TextView(getActivity());
                                    dateCell.setText(fieldTokenizer.nextElement().toString());
                                    dateCell.setTextColor(Color.BLACK);
                                    dateCell.setGravity(Gravity.CENTER);
                                    dateCell.setPadding(10, 10, 10, 10);
                                    dateCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    dateCell.setBackgroundResource(R.drawable.table_border_light);
                                    dateCell.setTextSize(15f);
                                    recordRow.addView(dateCell);

                                    TextView timeCell=new TextView(getActivity());
                                    timeCell.setText(fieldTokenizer.nextElement().toString());
                                    timeCell.setTextColor(Color.BLACK);
                                    timeCell.setGravity(Gravity.CENTER);
                                    timeCell.setPadding(10, 10, 10, 10);
                                    timeCell.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
                                    timeCell.setBackgroundResource(R.drawable.table_border_light);
                                    timeCell.setTextSize(15f);
                                    recordRow.addView(timeCell);

                                    table.addView(recordRow);
                                    // index advances only after the row is added to the table, so
                                    // serial numbers run 1, 2, 3 over the rows actually shown.
                                    index++;
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
            }
        }
            }
        }




}
