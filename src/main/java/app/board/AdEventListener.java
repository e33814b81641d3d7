package app.board;

import app.util.AdManager;

public class AdEventListener
        extends f.b.b.c.a.k
{
    public final AdLoader loader;

    public AdEventListener(AdLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void a()
    {
        AdManager.loadRewardedAd(loader.context);
    }

    @Override
    public void a(f.b.b.c.a.a adError)
    {
        AdManager.loadRewardedAd(loader.context);
    }
}
