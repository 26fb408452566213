/*
 * Checks the day arrays from GetDateUtils.getDays. February follows the Gregorian leap rule (1900
 * has 28 days, 2000 has 29), other months keep their fixed lengths, and days are two-digit strings
 * starting at 01.
 */
package com.welnera.electronicbalance.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetDateUtilsTest {

	@Test
	public void februaryFollowsTheLeapYearRuleAndAnUnpickedYear() {
		assertEquals(29, GetDateUtils.getDays("2024", "2").length);
		assertEquals(28, GetDateUtils.getDays("2023", "2").length);
		assertEquals(28, GetDateUtils.getDays("1900", "2").length);
		assertEquals(29, GetDateUtils.getDays("2000", "2").length);
		assertEquals(28, GetDateUtils.getDays("", "2").length);
		String[] april = GetDateUtils.getDays("2023", "4");
		assertEquals(30, april.length);
		assertEquals("01", april[0]);
		assertEquals("30", april[29]);
		assertEquals(31, GetDateUtils.getDays("", "12").length);
	}
}
