// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// A plain view, so that layouts inflate it; it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
