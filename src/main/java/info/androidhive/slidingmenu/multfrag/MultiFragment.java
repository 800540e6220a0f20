/*
 * Activity that hosts MenuFragment in R.id.menuContainer, which then fills frame_container.
 */
package info.androidhive.slidingmenu.multfrag;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.elvono.app.R;

public class MultiFragment extends ActionBarActivity {


    Fragment frag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmlfragment);



        // After recreation the fragment manager restores MenuFragment, so adding again would
        // create a second copy.
        if (savedInstanceState==null) {
            frag = new MenuFragment();
            getFragmentManager().beginTransaction().add(
                    R.id.menuContainer, frag).commit();
        }

    }
}
