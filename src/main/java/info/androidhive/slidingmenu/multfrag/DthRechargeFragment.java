/*
 * Recharge screen limited to the DTH operators, from DTH_START to the end of the table.
 */
package info.androidhive.slidingmenu.multfrag;

import info.androidhive.slidingmenu.FragmentRecharge;

public class DthRechargeFragment extends FragmentRecharge {

	public DthRechargeFragment() {
		super(DTH_START, OPERATORS.length);
	}
}
