/*
 * Input helpers that attach DecimalTextWatcher to an EditText, check phone numbers of 11 digits
 * that start with 1 and a second digit from 3 to 9, and pad money strings to a set count of
 * decimals.
 */
package com.caltadex.shop.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils
{
	public static void addDecimalFilter(EditText editText)
	{
		editText.addTextChangedListener(new DecimalTextWatcher(editText));
	}

	/**
	 * 判断是否是手机号码
	 */
	public static boolean isPhoneNumber(String mobiles)
	{
		if (TextUtils.isEmpty(mobiles))
			return false;
		// matches needs the whole string to fit, so "13812345678" passes and any extra character
		// fails.
		Pattern p = Pattern.compile("[1][3456789]\\d{9}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 格式化钱,两位小数
	 */
	public static String formatMoneyTwoDecimals(String value)
	{
		// value must be non-null; "5" and "5." give "5.00", "5.1" gives "5.10", and two or more
		// decimals are returned unchanged.
		if (!value.contains("."))
		{
			value += ".00";
		}
		else if (value.length() - 1 - value.toString().indexOf(".") == 0)
		{
			value += "00";

		}
		else if (value.length() - 1 - value.toString().indexOf(".") == 1)
		{
			value += "0";
		}
		return value;
	}
	
	/**
	 * 格式化钱,一位小数
	 */
	public static String formatMoneyOneDecimal(String value)
	{
		// "5" and "5." give "5.0"; any existing decimals are kept as they are.
		if (!value.contains("."))
		{
			value += ".0";
		}
		else if (value.length() - 1 - value.toString().indexOf(".") == 0)
		{
			value += "0";

		}
		return value;
	}

}
