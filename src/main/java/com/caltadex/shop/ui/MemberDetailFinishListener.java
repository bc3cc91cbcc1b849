/*
 * Click listener that closes the member-detail screen by calling finish on the activity it was
 * constructed with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class MemberDetailFinishListener
    implements View.OnClickListener
{

    final MemberDetailActivityUi activityUi;

    public void onClick(View view)
    {
        activityUi.finish();
    }

    MemberDetailFinishListener(MemberDetailActivityUi activity)
    {
        super();
        activityUi = activity;
    }
}
