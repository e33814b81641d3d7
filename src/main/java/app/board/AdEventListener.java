/*
 * Keeps a Google Mobile Ads interstitial ready: whenever the shown ad is dismissed or fails to
 * show, a new interstitial is requested through AdManager using the context held by the loader.
 */
package app.board;

import app.util.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdEventListener
        extends FullScreenContentCallback
{
    public final AdLoader loader;

    public AdEventListener(AdLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        AdManager.loadAdmobInterstitial(loader.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        AdManager.loadAdmobInterstitial(loader.context);
    }
}
