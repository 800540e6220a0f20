/*
 * Shows a fixed screen: the fragment only inflates the balancecode layout into its container and
 * adds no data or behaviour of its own.
 */
package info.androidhive.slidingmenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvono.app.R;

public class BalanceCode extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.balancecode, container, false);
	}
}
