/*
 * Highlights the chosen feedback type and records it as selectTagIndex on SuggestionActivityUi
 * whenever the radio group's checked button changes.
 */
package com.caltadex.shop.ui;

import android.widget.RadioGroup;

import com.caltadex.shop.R;

class SuggestionTypeCheckedListener implements RadioGroup.OnCheckedChangeListener{
    final SuggestionActivityUi activity;

    SuggestionTypeCheckedListener(SuggestionActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // All four buttons are first reset to opaque dark grey 0xff333333, then the matching one
        // is set to opaque white. For a known id, exactly one button is highlighted.
        activity.exceptionRadio.setTextColor(0xff333333);
        activity.functionRadio.setTextColor(0xff333333);
        activity.suggestionRadio.setTextColor(0xff333333);
        activity.experienceRadio.setTextColor(0xff333333);
        // selectTagIndex 0–3 follows the button order. An unmatched id leaves all four grey and
        // keeps the previous index.
        switch (id){
            case R.id.rb_exception:
                activity.exceptionRadio.setTextColor(0xffffffff);
                activity.selectTagIndex = 0;
                break;
            case R.id.rb_function:
                activity.functionRadio.setTextColor(0xffffffff);
                activity.selectTagIndex = 1;
                break;
            case R.id.rb_suggestion:
                activity.suggestionRadio.setTextColor(0xffffffff);
                activity.selectTagIndex = 2;
                break;
            case R.id.rb_useexperience:
                activity.experienceRadio.setTextColor(0xffffffff);
                activity.selectTagIndex = 3;
                break;
        }
    }

}
