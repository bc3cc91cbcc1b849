/*
 * Click listener that asks the member-detail activity it holds to open VipRepeatPayActivityUi,
 * passing the activity class to openActivity.
 */
package com.caltadex.shop.ui;

import android.view.View;

class MemberDetailOpenVipListener implements View.OnClickListener
{
    final MemberDetailActivityUi activityUi;

    @Override
    public void onClick(View view)
    {
        activityUi.openActivity(VipRepeatPayActivityUi.class);
    }

    MemberDetailOpenVipListener(MemberDetailActivityUi activity)
    {
        super();
        activityUi = activity;
    }
}
