/*
 * Recharge screen limited to the mobile operators, indices 0 up to but not including DTH_START.
 */
package info.androidhive.slidingmenu.multfrag;

import info.androidhive.slidingmenu.FragmentRecharge;

public class MobileRechargeFragment extends FragmentRecharge {

	public MobileRechargeFragment() {
		super(0, DTH_START);
	}
}
