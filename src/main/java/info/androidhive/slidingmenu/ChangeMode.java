/*
 * Shows three radio buttons and a Next button. When any of the three is checked, Next replaces the
 * contents of frame_container with the HomeFragment created in onCreateView. With none checked,
 * the click does nothing.
 */
package info.androidhive.slidingmenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.elvono.app.R;

public class ChangeMode extends Fragment {
	
	 Button nextButton;
	 RadioButton smsRadioButton;
	 RadioButton gprsRadioButton;
	 RadioButton gtalkRadioButton;
	 
	 Fragment fragment;

	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		 
		 View rootView = inflater.inflate(R.layout.start, container, false);
		 
		 nextButton =(Button) rootView.findViewById(R.id.btn_next);
		 
		 smsRadioButton = (RadioButton)rootView.findViewById(R.id.radioButtonSMS);
		 
	     gprsRadioButton = (RadioButton) rootView.findViewById(R.id.radioButtonGPRS);
		 gtalkRadioButton = (RadioButton) rootView.findViewById(R.id.radioButtonGTALK);
		 
		 // One HomeFragment is built per view creation, and every Next click reuses that same
		 // instance.
		 fragment = new HomeFragment();
		 
		 
		 nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// All three branches run the same replace transaction, so the checked button only
				// decides whether navigation happens at all.
				if(smsRadioButton.isChecked()) {
					
					getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
				}
				else if(gprsRadioButton.isChecked()) {
					
					getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
			    }
				else if(gtalkRadioButton.isChecked()) {
						
						getFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragment).commit();
				    }
			    
			}
		});
		 
		 return rootView;
	 }
}
