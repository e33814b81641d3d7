package app.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.zallenia.pentamino7.R;

import app.board.AdLoader;

public final class AdManager {
  /** The loaded AdMob interstitial; AdLoader sets it. */
  public static f.b.b.c.a.d0.a admobInterstitial;
  /** The Yandex interstitial; AdInitializer sets it. */
  public static InterstitialAd interstitialAd;

  public static Point getScreenSize(Context context) {
    Point size = new Point();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
    return size;
  }

  // Loads the AdMob interstitial; AdLoader stores it once it arrives.
  public static void loadRewardedAd(Context context) {
    f.b.b.c.a.f_2 adRequest = new f.b.b.c.a.f_2(new f.b.b.c.a.f_2.a());
    f.b.b.c.a.d0.a.a(context, context.getString(R.string.admob_interstitial_id), adRequest,
        new AdLoader(context));
  }
}
