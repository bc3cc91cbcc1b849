/*
 * Closes the instruction screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class InstructionBackClickListener implements View.OnClickListener {

    final InstructionActivityUi activity;

    InstructionBackClickListener(InstructionActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
