/*
 * Tests the main screen after a stored login. It checks that each home grid tile and each drawer
 * position lands on the expected fragment or started activity. It also checks that the exit
 * prompt's Cancel leaves the app running, and that Change Mode's next button brings the home grid
 * back. Helpers read the fragment currently in frame_container and tap drawer rows by position.
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvono.app.R;

import info.androidhive.slidingmenu.multfrag.MultiFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its menu, the home grid, exit and change mode. */
public class MainActivityTest extends Support {

	private MainActivity main;

	@Before
	public void open() {
		loggedIn(RETAILER, PASSWORD, MOBILE);
		main = launch(MainActivity.class);
	}

	private Fragment shown() {
		return main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private GridView grid() {
		return (GridView) shown().getView().findViewById(R.id.gridView1);
	}

	private void menu(int position) {
		tap((ListView) main.findViewById(R.id.list_slidermenu), position);
	}

	@Test
	public void homeGridShowsEightTilesThatOpenTheirScreens() throws Exception {
		GridView grid = grid();
		// Eight tiles: seven screens plus tile 7, which opens the exit prompt tested separately.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("Check & Transfer", ((Item) grid.getAdapter().getItem(1)).getTitle());
		// The index is the tile position. A null entry is skipped and not checked here.
		Class<?>[] screens = { FragmentRecharge.class, CheckTransferFragment.class, NewRegistration.class,
				DailyReportFragment.class, null, ComplaintFragment.class, BalanceCode.class };
		for (int tile = 0; tile < screens.length; tile++) {
			if (screens[tile] != null) {
				// Returns to Home before each tap, because the previous tile replaced the grid.
				menu(0);
				tap(grid(), tile);
				assertEquals(screens[tile], shown().getClass());
				if (tile == 3) {
					reply(); // Top 100 asks the server at once: let its answer land before leaving
				}
			}
		}
	}

	@Test
	public void menuReachesEachScreen() throws Exception {
		menu(1);
		assertEquals(MultiFragment.class, next(main).getClass());
		menu(2);
		assertEquals(RetailersTransactionfragment1.class, shown().getClass());
		menu(3);
		assertEquals(Ledger.class, next(main).getClass());
		menu(4);
		assertEquals(ChangeMode.class, shown().getClass());
		menu(0);
		assertEquals(HomeFragment.class, shown().getClass());
	}

	@Test
	public void exitPromptsAndCancelClosesIt() {
		tap(grid(), 7);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure want to Exit?", text(prompt, R.id.textViewmsg1));
		assertEquals("Exit", ((TextView) prompt.findViewById(R.id.BTN_OK1)).getText().toString());
		// Cancel must close the prompt without finishing the activity.
		click(prompt.findViewById(R.id.BTN_CANCEL1));
		assertFalse(prompt.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void changeModeNextShowsTheHomeGrid() {
		menu(4);
		((RadioButton) shown().getView().findViewById(R.id.radioButtonGTALK)).setChecked(true);
		click(shown().getView().findViewById(R.id.btn_next));
		assertEquals(HomeFragment.class, shown().getClass());
		assertEquals(8, grid().getAdapter().getCount());
	}
}
