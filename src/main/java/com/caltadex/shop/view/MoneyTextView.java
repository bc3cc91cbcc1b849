/*
 * Sets an asset font on every instance; it can only be built from XML, since the only constructor
 * takes attributes.
 */
package com.caltadex.shop.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * function: 使用自定义的类型
 */
public class MoneyTextView extends TextView {

    private static volatile Typeface moneyTypeface = null;

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    /**
     * The font is loaded from assets once and shared by all instances. The volatile field and the
     * second null check inside the lock stop two threads from both loading it.
     */
    private void setCustomFont(Context context) {
        if (moneyTypeface == null) {
            synchronized (MoneyTextView.class) {
                if (moneyTypeface == null)
                    moneyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/money.otf");
            }
        }
        setTypeface(moneyTypeface);
    }
}
