/*
 * Shows a two-button menu and swaps recharge screens in R.id.frame_container, starting with mobile
 * recharge. The first-creation add and both click handlers reuse the frag and fragmentTransaction
 * fields, which hold only the latest fragment and transaction.
 */
package info.androidhive.slidingmenu.multfrag;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvono.app.R;

public class MenuFragment extends Fragment   {

    Fragment frag;
    FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the root of menu_multi are ignored; the
        // fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.menu_multi, null);
        // Only on first creation: after recreation the fragment manager restores the recharge
        // screen itself. commit() only schedules the change, which applies after this method returns.
        if (savedInstanceState == null) {
            frag = new MobileRechargeFragment();
            // This uses add, while the buttons use replace so that whichever recharge fragment is
            // in frame_container is removed first.
            fragmentTransaction = getFragmentManager().beginTransaction().add(
                    R.id.frame_container, frag);
            fragmentTransaction.commit();
        }
        Button btnmbl=(Button)rootView.findViewById(R.id.buttonmobile);
        Button btndth=(Button)rootView.findViewById(R.id.buttondth);
        btnmbl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                frag = new MobileRechargeFragment();
                // No addToBackStack call, so Back does not return to the previous recharge screen.
                fragmentTransaction = getFragmentManager().beginTransaction().replace(
                        R.id.frame_container, frag);
                fragmentTransaction.commit();

            }
        });
        btndth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Each click builds a new fragment, even when the same kind is already shown.
                frag = new DthRechargeFragment();
                fragmentTransaction = getFragmentManager().beginTransaction().replace(
                        R.id.frame_container, frag);
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }
}
