package app.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.zallenia.pentamino7.R;

import app.board.AdLoader;

public final class AdManager {
  /** The loaded AdMob interstitial; AdLoader sets it. */
  public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
  /** The Yandex interstitial; AdInitializer sets it. */
  public static InterstitialAd interstitialAd;

  public static Point getScreenSize(Context context) {
    Point size = new Point();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
    return size;
  }

  // Loads the AdMob interstitial; AdLoader stores it once it arrives.
  public static void loadAdmobInterstitial(Context context) {
    AdRequest adRequest = new AdRequest.Builder().build();
    com.google.android.gms.ads.interstitial.InterstitialAd.load(context, context.getString(R.string.admob_interstitial_id), adRequest,
        new AdLoader(context));
  }
}
