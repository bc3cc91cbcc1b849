/*
 * Callback object for the JPush tag and alias API that keeps a LoginResultCallback, while its
 * gotResult body is empty, so the code, alias and tags it gets have no effect.
 */
package com.caltadex.shop.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasCallbackWrapper implements TagAliasCallback
{
    final LoginResultCallback host;

    @Override
    public void gotResult(int code, String alias, Set<String> tags)
    {
    }

    TagAliasCallbackWrapper(LoginResultCallback callback)
    {
        super();
        host = callback;
    }
}
