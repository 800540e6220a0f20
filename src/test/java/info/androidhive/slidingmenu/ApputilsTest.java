/*
 * Checks that Apputils.arrayToString joins items with commas, skips null and empty entries, and
 * returns an empty string for an empty array.
 */
package info.androidhive.slidingmenu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Joining a list. */
public class ApputilsTest {

	@Test
	public void arrayToStringJoinsTheNonEmptyItemsWithCommas() {
		assertEquals("a,b,c", Apputils.arrayToString(new String[] { "a", "", "b", "c" }));
		assertEquals("b,c", Apputils.arrayToString(new String[] { null, "b", "", "c" }));
		assertEquals("", Apputils.arrayToString(new String[0]));
	}
}
