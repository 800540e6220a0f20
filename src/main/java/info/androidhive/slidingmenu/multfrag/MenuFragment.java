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
        View rootView = inflater.inflate(R.layout.menu_multi, null);
        frag = new MobileRechargeFragment();
        // Runs on every view creation, so a new MobileRechargeFragment is shown first. commit()
        // only schedules the change, which applies after this method returns.
        fragmentTransaction = getFragmentManager().beginTransaction().add(
                R.id.frame_container, frag);
        fragmentTransaction.commit();
        Button btnmbl=(Button)rootView.findViewById(R.id.buttonmobile);
        Button btndth=(Button)rootView.findViewById(R.id.buttondth);
        btnmbl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                frag = new MobileRechargeFragment();
                // add keeps whatever is already in frame_container and stacks another instance on
                // top. The DTH button uses replace, which removes them all first.
                fragmentTransaction = getFragmentManager().beginTransaction().add(
                        R.id.frame_container, frag);
                fragmentTransaction.commit();

            }
        });
        btndth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                frag = new DthRechargeFragment();
                fragmentTransaction = getFragmentManager().beginTransaction().replace(
                        R.id.frame_container, frag);
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }
}
