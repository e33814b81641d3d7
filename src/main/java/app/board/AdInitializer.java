/*
 * Once the ad SDK reports that initialization is done, this creates the interstitial shared
 * through AdManager.interstitialAd, points it at the unit id from string resources, starts the
 * first load and attaches an event listener. The listener acts only on dismissal, when it requests
 * the next ad so one can be shown later. A failed load is not retried here.
 */
package app.board;

import android.content.Context;

import com.zallenia.pentamino7.R;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import app.util.AdManager;

public final class AdInitializer implements InitializationListener
{
    public final Context context;

    public AdInitializer(Context context)
    {
        this.context = context;
    }

    @Override
    public void onInitializationCompleted()
    {
        // The ad lives in a static field, so it replaces any earlier instance and is reachable by
        // the code that shows it.
        AdManager.interstitialAd = new InterstitialAd(context);
        AdManager.interstitialAd.setAdUnitId(context.getString(R.string.yandex_interstitial_id));
        AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
        AdManager.interstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener()
        {
            @Override
            public void onAdLoaded()
            {
                // do nothing
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError)
            {
                // do nothing
            }

            @Override
            public void onAdShown()
            {
                // do nothing
            }

            @Override
            public void onAdDismissed()
            {
                // A fresh request is issued after each dismissal; with the load above, these are
                // the only load calls in this file.
                AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked()
            {
                // do nothing
            }

            @Override
            public void onLeftApplication()
            {
                // do nothing
            }

            @Override
            public void onReturnedToApplication()
            {
                // do nothing
            }

            @Override
            public void onImpression(ImpressionData impressionData)
            {
                // do nothing
            }
        });
    }
}
