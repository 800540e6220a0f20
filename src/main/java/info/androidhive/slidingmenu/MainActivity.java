/*
 * Hosts the navigation drawer, whose menu positions route to screens. Some screens replace the
 * fragment in frame_container, and others are started as separate activities. On first creation it
 * shows position 0. After recreation, the fragment manager's restored fragment is kept. Every
 * selection checks the tapped row and closes the drawer.
 */
package info.androidhive.slidingmenu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvono.app.R;

import info.androidhive.slidingmenu.multfrag.MultiFragment;

public class MainActivity extends Activity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		// A non-empty gate makes the adapter show the titles as text only
		mDrawerList.setAdapter(new MenuArrayAdapter(this, navMenuTitles, null, "menu"));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});

		// Only on a fresh start. On recreation the restored fragment stays, so Home is not swapped
		// back in.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	private void displayView(int position) {
		Fragment fragment = null;
		// Positions 1 and 3 start activities and leave fragment null, so the current fragment
		// stays underneath. Any other unlisted position only checks the row and closes the drawer.
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		case 1:
			startActivity(new Intent(this, MultiFragment.class));
			break;
		case 2:
			fragment = new RetailersTransactionfragment1();
			break;
		case 3:
			startActivity(new Intent(this, Ledger.class));
			break;
		case 4:
			fragment = new ChangeMode();
			break;
		}
		if (fragment != null) {
			// replace removes whatever fragment is in the container, so repeated taps never stack
			// screens.
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
		}
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}
}
