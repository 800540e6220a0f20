/*
 * Builds the home screen as a grid of eight labelled icon tiles and turns each tap into
 * navigation. onCreateView decodes each drawable, pairs it with a caption in gridArray, and hands
 * that list to CustomGridViewAdapter for the GridView. The click listener reads the tapped Item
 * back out of the same list by position and branches on its title. Six tiles directly replace the
 * content of frame_container with a new fragment. Retailer Transaction first asks for a mobile
 * number in a dialog and saves it to shared preferences, and Exit asks for confirmation before
 * closing the activity and the process.
 */
package info.androidhive.slidingmenu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvono.app.R;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	
	private CharSequence mTitle;
	GridView gridView;
	String mnumber;
	public static final String PREFS_NAME = "LoginPrefs";
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	 String mobileNumber;
	String phone,phoneNo,name;
	Context context;
	EditText mobileEditText;

	TextView textView;
	 Fragment frag;
	 Button btnok,btncnl;
	 Dialog dialog;
	TableRow titleTableRow;
	TextView titleTextView;
	FragmentTransaction fragmentTransaction;
	CustomGridViewAdapter customGrid;
	/**
	 * Holds the tiles in display order; the click listener indexes it with the grid position, so
	 * the adapter must show items in this same order.
	 */
	ArrayList<Item> gridArray = new ArrayList<Item>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

				View rootView = inflater.inflate(R.layout.homegrid, container, false);
				
				
				Bitmap rechargeImage=BitmapFactory.decodeResource(getResources(), R.drawable.whmainrecharge);
		    	Bitmap checkTransferImage=BitmapFactory.decodeResource(getResources(), R.drawable.whmaininquiry);
		    	Bitmap registrationImage=BitmapFactory.decodeResource(getResources(), R.drawable.newreg);
		    	Bitmap reportImage=BitmapFactory.decodeResource(getResources(), R.drawable.whmainreport);
		    	Bitmap retailerImage=BitmapFactory.decodeResource(getResources(), R.drawable.retilertrans);
		    Bitmap complaintImage=BitmapFactory.decodeResource(getResources(), R.drawable.complaint);
		    	Bitmap balanceCodeImage=BitmapFactory.decodeResource(getResources(), R.drawable.whbalancecode);
		    	
				Bitmap exitImage=BitmapFactory.decodeResource(getResources(), R.drawable.whexit);
		        
				// The order of these adds sets each tile's position: for example, Recharge is
				// position 0 and Retailer Transaction is position 4, which the click handler
				// reaches through gridArray.get(pos).
				gridArray.add(new Item(rechargeImage, "Recharge"));
				gridArray.add(new Item(checkTransferImage, "Check & Transfer"));
				gridArray.add(new Item(registrationImage,"New Registration"));
		    	gridArray.add(new Item(reportImage, "Top 100 Recharges"));
		    	gridArray.add(new Item(retailerImage, "Retailer Transaction"));
		    	gridArray.add(new Item(complaintImage, "Register Complaint"));
		    	gridArray.add(new Item(balanceCodeImage, "Balance Code"));
		    	
				gridArray.add(new Item(exitImage, "Exit"));
				
		        gridView=(GridView) rootView.findViewById(R.id.gridView1);
		        customGrid = new CustomGridViewAdapter(getActivity(),R.layout.homegrid_row, gridArray);
		     
		        gridView.setAdapter(customGrid);
		       
	            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,long id) {
            	// pos is the adapter position, and it matches the index in gridArray because the
            	// adapter was built from this list.
            	Item item=gridArray.get(pos);
           	 
           	 // Each branch compares the caption with the literal used when the tile was added, so
           	 // renaming a caption means changing both places or the tap matches no branch.
           	 if(item.getTitle()=="Recharge"){
      			 frag = new FragmentRecharge();
      			// replace removes whatever fragment is in frame_container and adds the new one;
      			// without addToBackStack the transaction is not recorded on the back stack.
      			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
      			fragmentTransaction.commit();
      		
				}
           	 else if(item.getTitle()=="Check & Transfer"){
           		 frag = new CheckTransferFragment();
           			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
           			fragmentTransaction.commit();
           		
   				}
           	 else if(item.getTitle()=="New Registration"){
           		 frag = new NewRegistration();
           			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
           			fragmentTransaction.commit();
           	 }
           	 else if(item.getTitle()=="Top 100 Recharges"){
           		 frag = new DailyReportFragment();
           			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
           			fragmentTransaction.commit();
           	 }
           	 else if(item.getTitle() == "Retailer Transaction") {
						
					 // A fresh Dialog is built on every tap, and the dialog, its input and both
					 // buttons are kept in fields that the button listeners read later.
					 dialog= new Dialog(getActivity());
					 Window window = dialog.getWindow();
				     // The window feature must be requested before setContentView, because Android
				     // rejects feature requests after content is set.
				     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				     dialog.setContentView(R.layout.mydialog);
				     window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					
					 // The input is created in code rather than taken from mydialog and is added
					 // to tableRow1 further down, so each dialog gets its own field.
					 mobileEditText=getEditText();
					 mobileEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
					 mobileEditText.setHint("Enter User ID");
					 mobileEditText.setHintTextColor(Color.RED);
					
					 titleTextView=(TextView)dialog.findViewById(R.id.textViewtitle);
					 titleTableRow=(TableRow)dialog.findViewById(R.id.tableRow1);
					 btnok =(Button)dialog.findViewById(R.id.BTN_OK);
					 btncnl=(Button)dialog.findViewById(R.id.BTN_CANCEL);
					
					// Back and outside touches do not close the dialog, so it closes only through
					// OK with a number entered or through Cancel.
					dialog.setCancelable(false);
					titleTextView.setText("Check Retailers Transaction");
					
					// This hint replaces the one set a few lines above, so the field shows Mobile
					// Number.
					mobileEditText.setHint("Mobile Number");
					// Caps input at 10 characters; a shorter number is still accepted, since OK
					// rejects only an empty field.
					mobileEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)}); 
					
					titleTableRow.addView(mobileEditText);
					
					btnok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The editor comes from the default shared preferences, not from the
							// LoginPrefs file named by PREFS_NAME, so any reader of the
							// mobilenumber key must open the default preferences.
							editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
							mobileNumber=mobileEditText.getText().toString();
							 if(mobileNumber.length()==0){
									Toast.makeText(getActivity(), "Enter Mobile Number",
											Toast.LENGTH_LONG).show();
								}
							 else{
								 // On a non-empty entry the dialog closes and the number is saved
								 // under mobilenumber. Editor.commit writes synchronously, so the
								 // value is stored before RetailersTransactionfragment is put in
								 // place.
								 dialog.cancel();
						    	  editor.putString("mobilenumber",mobileNumber);
						          editor.commit();
						          frag = new RetailersTransactionfragment();
						  			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
						  			fragmentTransaction.commit();
								 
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
					
					 
				}
           	 
           	 else if(item.getTitle()=="Register Complaint"){
           		 frag = new ComplaintFragment();
          			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
          			fragmentTransaction.commit();
          	 }
           	 else if(item.getTitle()=="Balance Code"){
         		 frag = new BalanceCode();
        			fragmentTransaction = getFragmentManager().beginTransaction().replace(R.id.frame_container, frag);
        			fragmentTransaction.commit();
        	 }
           	 else if(item.getTitle()=="Exit"){
           		// Declared final so the anonymous button listeners below can reference it.
           		final Dialog custom = new Dialog(getActivity());
		            custom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            custom.setContentView(R.layout.customdialog);
		            custom.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		            TextView exitTitleTextView=(TextView)custom.findViewById(R.id.textViewtitle1);
		            exitTitleTextView.setText("Exit");
		            TextView  exitMessageTextView=(TextView)custom.findViewById(R.id.textViewmsg1);
		            exitMessageTextView.setText("Are you sure want to Exit?");
		            // Lets the message scroll when it is taller than its text view.
		            exitMessageTextView.setMovementMethod(new ScrollingMovementMethod());
		            custom.setCancelable(false);
		           final Button exitButton =(Button)custom.findViewById(R.id.BTN_OK1);
			        exitButton.setText("Exit");
			        
			        exitButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							custom.dismiss();
							// finish only schedules the activity to close, so the lines after it
							// still run. A HOME intent then brings up the launcher, and
							// System.exit(0) ends the process.
							getActivity().finish();
							Intent intent = new Intent(Intent.ACTION_MAIN);
					        intent.addCategory(Intent.CATEGORY_HOME);
					        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        startActivity(intent);
					
					        System.exit(0);

						}
					});
			        
				    final Button cancelButton =(Button)custom.findViewById(R.id.BTN_CANCEL1);
				    cancelButton.setText("Cancel");
				    
				    cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							custom.dismiss();
						}
					});
				    custom.show();
             }
           	 

            }
        });
	        return rootView;
       
		
	}
	/**
	 * Builds a black label with the given text at 20dp and also stores it in the textView field,
	 * replacing any earlier reference. setLeft positions the left edge at 10 pixels, and a later
	 * layout pass can override it.
	 */
	private TextView getTextView(String text) {
	    textView = new TextView(getActivity());
	    textView.setText(text);
	     textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    textView.setLeft(10);
	    textView.setTextColor(Color.BLACK);
	    return textView;
	}
	/**
	 * Each call makes a new field and also stores it in mobileEditText, replacing the previous
	 * reference.
	 */
	private EditText getEditText() {
	    mobileEditText = new EditText(getActivity());
	    // The size is given in dip units, so it scales with screen density but not with the user's
	    // font-size setting, which sp units would follow.
	    mobileEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	    
	    mobileEditText.setTextColor(Color.BLACK);
	    return mobileEditText;
	}
	
}
