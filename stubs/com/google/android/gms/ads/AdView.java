/*
 * Stand-in for the ad service's AdView: the real ad library is not used here. It fetches nothing;
 * a loaded request shows a plain placeholder banner in place of an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests no ad, unlike the real AdView: it only shows fixed placeholder text.
     */
    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Advertisement");
    }
}
