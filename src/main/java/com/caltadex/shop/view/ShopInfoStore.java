/*
 * Stores the shop's cash value and user rights as strings in the private "shop_info" preferences.
 * Getters return "" when a key is unset.
 */
package com.caltadex.shop.view;

import android.content.Context;
import android.content.SharedPreferences;

public class ShopInfoStore {
    private SharedPreferences prefs;
    /**
     * One editor is kept and reused for every write; apply() saves each change to memory at once
     * and to disk in the background.
     */
    private SharedPreferences.Editor editor;

    public ShopInfoStore(Context context) {
        prefs = context.getSharedPreferences("shop_info", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    public String getCash() {
        return prefs.getString("cash", "");
    }

    public void setCash(String cash) {
        editor.putString("cash", cash);
        editor.apply();
    }
    public String getUserRights() {
        //user_rights
        return prefs.getString("user_rights", "");
    }

    public void setUserRights(String rights) {
        editor.putString("user_rights", rights);
        editor.apply();
    }
}
