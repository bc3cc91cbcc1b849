/*
 * Rewrites an EditText's text as it changes to keep a simple decimal form: at most one digit after
 * the dot, a bare dot turned into "0.", and a leading zero kept only before a dot.
 */
package com.caltadex.shop.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalTextWatcher implements TextWatcher
{
	final EditText editText;

	public void afterTextChanged(Editable s)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// When more than one digit follows the first dot the text is cut to one fractional digit,
		// so "12.34" becomes "12.3"; each setText calls onTextChanged again with the new text.
		if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 1)
		{
			s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
			editText.setText(s);
			editText.setSelection(s.length());
		}
		// A lone dot becomes "0." with the cursor placed after it.
		if (s.toString().trim().substring(0).equals("."))
		{
			s = "0" + s;
			editText.setText(s);
			editText.setSelection(2);
		}

		// A leading zero followed by anything but a dot is cut to "0", e.g. "05" becomes "0".
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals("."))
		{
			editText.setText(s.subSequence(0, 1));
			editText.setSelection(1);
		}
	}

	DecimalTextWatcher(EditText edittext)
	{
		super();
		editText = edittext;

	}
}
