package app.board;

import android.content.Context;

import app.util.AdManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoader
        extends InterstitialAdLoadCallback
{
    public final Context context;

    public AdLoader(Context context)
    {
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd)
    {
        // The ad is stored; the listener attached below loads the next one once it is dismissed or
        // fails to show.
        AdManager.admobInterstitial = interstitialAd;

        AdEventListener listener = new AdEventListener(this);

        // Register the full-screen content callback on the loaded ad.
        AdManager.admobInterstitial.setFullScreenContentCallback(listener);
    }

    /**
     * On a load failure the ad stored earlier stays unchanged.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // do nothing
    }
}
