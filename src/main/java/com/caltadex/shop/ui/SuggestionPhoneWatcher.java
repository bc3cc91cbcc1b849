/*
 * Mirrors the feedback text watcher for the contact field: the submit button becomes clickable
 * only when this field and suggestInput both hold text.
 */
package com.caltadex.shop.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.caltadex.shop.R;

class SuggestionPhoneWatcher implements TextWatcher {
    final SuggestionActivityUi activity;

    SuggestionPhoneWatcher(SuggestionActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // No trimming happens, so a single space in each field is enough to enable the button. An
        // empty field switches it to the grey background.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(activity.suggestInput.getText().toString())) {
            activity.submitButton.setBackgroundResource(R.drawable.btn_selector);
            activity.submitButton.setClickable(true);
        } else {
            activity.submitButton.setBackgroundResource(R.color.gray_c);
            activity.submitButton.setClickable(false);
        }
    }
}
