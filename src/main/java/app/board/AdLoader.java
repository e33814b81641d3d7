package app.board;

import android.content.Context;
import android.os.RemoteException;

import app.util.AdManager;

import f.b.b.c.a.c0.a.k0;
import f.b.b.c.a.c0.a.s;
import f.b.b.c.a.l;
import f.b.b.c.h.a.ue0;
import f.b.b.c.h.a.v10;

public final class AdLoader
        extends f.b.b.c.a.d0.b
{
    public final Context context;

    public AdLoader(Context context)
    {
        this.context = context;
    }

    @Override
    public void a(Object rewardedAd)
    {
        // The ad is stored before the listener is attached, so it stays stored even if attaching
        // fails.
        AdManager.admobInterstitial = (f.b.b.c.a.d0.a) rewardedAd;

        AdEventListener listener = new AdEventListener(this);

        // Register the full-screen content callback on the loaded ad.
        v10 ad = (v10) AdManager.admobInterstitial;
        try
        {
            k0 client = ad.c;
            // With no client, no listener is registered, and AdEventListener never reloads this
            // ad.
            if (client != null)
            {
                client.a(new s(listener));
            }
        }
        catch (RemoteException e)
        {
            ue0.d("#007 Could not call remote method.", e);
        }
    }

    /**
     * On a load failure the ad stored earlier stays unchanged.
     */
    @Override
    public void a(l loadAdError)
    {
        // do nothing
    }
}
