/*
 * Stores the head image URL in the private "system_info" preferences, returning "" when none has
 * been saved.
 */
package com.caltadex.shop.view;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemInfoStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SystemInfoStore(Context context){
        prefs = context.getSharedPreferences("system_info", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getHeadUrl(){
        return prefs.getString("head_url", "");
    }

    /**
     * commit() writes to disk on the calling thread before returning, unlike the apply() used in
     * ShopInfoStore.
     */
    public void setHeadUrl(String path){
        editor.putString("head_url", path);
        editor.commit();
    }

}
