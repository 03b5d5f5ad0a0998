// Stand-in for the Google Mobile Ads SDK, which is not served here: the banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads a banner: the stand-in shows none.
    public void loadAd(AdRequest request) {
    }
}
