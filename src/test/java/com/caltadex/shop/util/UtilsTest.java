/*
 * Checks the app's static helpers: reading the code, message and data of a JSON server reply and
 * classifying JSON text, validating phone numbers and padding money strings, formatting
 * server-second timestamps and current dates, and decoding Base64. Each test feeds literal inputs
 * straight to the helpers and shares no state with the others.
 */
package com.caltadex.shop.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void jsonReplyIsReadByCodeMessageDataAndType() {
        String reply = "{\"code\":\"4200\",\"msg\":\"登录失效\",\"data\":{\"uuid\":\"7\"}}";
        // The code arrives as the JSON string "4200", yet getCode returns the int, so the text is
        // parsed.
        assertEquals(4200, JsonUtils.getCode(reply));
        assertEquals("登录失效", JsonUtils.getMessage(reply));
        assertEquals(JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT, JsonUtils.parseJsonType(JsonUtils.getData(reply)));
        assertEquals(JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY, JsonUtils.parseJsonType("[{}]"));
        // A leading space already gives an error, so the type is judged without trimming.
        assertEquals(JsonUtils.JSON_TYPE.JSON_TYPE_ERROR, JsonUtils.parseJsonType(" {}"));
        assertEquals(JsonUtils.JSON_TYPE.JSON_TYPE_ERROR, JsonUtils.parseJsonType(""));
        // a broken reply or one without the keys falls back to -1 and empty texts
        assertEquals(-1, JsonUtils.getCode("<html>"));
        // A non-numeric code falls back to -1 just like unparsable text.
        assertEquals(-1, JsonUtils.getCode("{\"code\":\"x\"}"));
        assertEquals("", JsonUtils.getMessage("{}"));
        assertEquals("", JsonUtils.getData("{\"code\":0}"));
    }

    @Test
    public void phoneNumbersAndMoneyFormats() {
        assertTrue(InputUtils.isPhoneNumber("13812345678"));
        // Only the second digit differs from the passing number, so that digit is restricted; the
        // next two lines require exactly eleven digits.
        assertFalse(InputUtils.isPhoneNumber("12812345678"));
        assertFalse(InputUtils.isPhoneNumber("1381234567"));
        assertFalse(InputUtils.isPhoneNumber("138123456789"));
        assertFalse(InputUtils.isPhoneNumber(""));
        assertEquals("5.00", InputUtils.formatMoneyTwoDecimals("5"));
        assertEquals("5.00", InputUtils.formatMoneyTwoDecimals("5."));
        assertEquals("5.10", InputUtils.formatMoneyTwoDecimals("5.1"));
        // Padding only adds zeros: a third decimal is kept, not rounded.
        assertEquals("5.125", InputUtils.formatMoneyTwoDecimals("5.125"));
        assertEquals("5.0", InputUtils.formatMoneyOneDecimal("5"));
        assertEquals("5.0", InputUtils.formatMoneyOneDecimal("5."));
        assertEquals("5.25", InputUtils.formatMoneyOneDecimal("5.25"));
    }

    @Test
    public void serverSecondsShowInChinaTime() {
        // 2026-01-01 00:00:00 UTC is 08:00 in GMT+8, whatever the device's zone
        assertEquals("01-01 08:00", DateUtils.formatTimestamp("1767225600", null));
        assertEquals("2026-01-01", DateUtils.formatTimestamp("1767225600", "yyyy-MM-dd"));
        // The literal text "null" yields an empty string instead of a date.
        assertEquals("", DateUtils.formatTimestamp("null", null));
        String today = DateUtils.formatNow(DateUtils.dateFormat);
        // Both calls read the clock, so a run crossing midnight could see different days.
        assertEquals(today, DateUtils.getDateDaysAgo(0));
        assertEquals(String.format("%02d", DateUtils.getCurrentMonth()), DateUtils.getMonthTwoDigits());
    }

    @Test
    public void memberCodeDecodesToPhoneAndCheckCharacters() {
        String scanned = Base64.getEncoder().encodeToString("13812345678a1b2".getBytes(StandardCharsets.UTF_8));
        assertEquals("13812345678a1b2", new String(Base64Codec.decode(scanned), StandardCharsets.UTF_8));
        // The trailing newline is skipped before decoding.
        assertArrayEquals(new byte[] { 'A' }, Base64Codec.decode("QQ==\n"));
        // Wrong padding returns null rather than throwing.
        assertNull(Base64Codec.decode("QQ="));
        assertNull(Base64Codec.decode("Q=Q=QQ=="));
        // Empty input decodes to an empty array, not null.
        assertEquals(0, Base64Codec.decode("").length);
    }
}
