/*
 * Checks SystemUtility's rules: a device name prefix, time zone text, the allowed password form,
 * and the mapping of server status codes to failure texts.
 */
package com.selnevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that sign-in, change password and the alarms rest on. */
@RunWith(RobolectricTestRunner.class)
public class SystemUtilityTest {

	@Test
	public void rules() {
		// A lower-case p70 prefix matches, while a short P7 and null do not.
		assertTrue(SystemUtility.isP70Device("p70ab12"));
		assertFalse(SystemUtility.isP70Device("P7"));
		assertFalse(SystemUtility.isP70Device(null));
		// A bare offset gets GMT in front, and a string that already starts with GMT is left as it
		// is.
		assertEquals("GMT+08:00", SystemUtility.timeZoneStr("+08:00"));
		assertEquals("GMT+08:00", SystemUtility.timeZoneStr("GMT+08:00"));
		// Six characters pass, five fail, 21 fail, and a space fails even at a valid length.
		assertTrue(SystemUtility.getIsSpecialPass("abc123"));
		assertFalse(SystemUtility.getIsSpecialPass("abc12"));
		assertFalse(SystemUtility.getIsSpecialPass("abc12345678901234567x"));
		assertFalse(SystemUtility.getIsSpecialPass("abc 123"));
	}

	@Test
	public void failTexts() {
		assertEquals("No such account", SystemUtility.getFailType("460"));
		assertEquals("Wrong password", SystemUtility.getFailType("461"));
		assertEquals("The new password is the same as the old one", SystemUtility.getFailType("464"));
		// An empty code and an unknown one both fall back to the general failure text.
		assertEquals("Failed, please try again", SystemUtility.getFailType(""));
		assertEquals("Failed, please try again", SystemUtility.getFailType("500"));
	}
}
