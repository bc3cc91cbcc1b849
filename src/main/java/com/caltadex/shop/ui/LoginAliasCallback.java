/*
 * Receives the result of setting a push alias for the login screen and takes no action on it.
 */
package com.caltadex.shop.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginAliasCallback implements TagAliasCallback {

    final LoginActivityUi activity;

    LoginAliasCallback(LoginActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
    }
}
