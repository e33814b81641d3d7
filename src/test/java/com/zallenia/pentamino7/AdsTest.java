/*
 * Walks Main, the options screen, GameNew and GameSelector, checking each screen's banner once in
 * the default locale and once under the "ru" qualifier, where AppUtils.isRussian picks Yandex over
 * AdMob. It then opens two puzzles to check the interstitial. The one loaded before the first
 * puzzle is still there after it. After the second puzzle a new one is ready once the main looper
 * has run its queued work.
 */
package com.zallenia.pentamino7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.util.AdManager;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	static void assertBanner(View screen) {
		// Exactly one of the two banner views is visible, chosen by locale.
		assertEquals(AppUtils.isRussian ? View.GONE : View.VISIBLE, screen.findViewById(R.id.admob_view).getVisibility());
		assertEquals(AppUtils.isRussian ? View.VISIBLE : View.GONE, screen.findViewById(R.id.yandex_view).getVisibility());
	}

	/** The loaded interstitial of the locale's SDK. */
	static Object interstitial() {
		if (!AppUtils.isRussian)
			return AdManager.admobInterstitial;
		// The Yandex object stays set even when nothing is ready, so only isLoaded tells; an
		// unloaded ad maps to null.
		return AdManager.interstitialAd.isLoaded() ? AdManager.interstitialAd : null;
	}

	/** Banners on every screen that has one; the interstitial shows from the second opened puzzle on. */
	static void bannersAndInterstitial() {
		Main main = Screens.start();
		assertBanner(main.getWindow().getDecorView());
		main.findViewById(R.id.options).performClick();
		// Row 4 of the options list is where the banner is looked for.
		assertBanner(Screens.next(main, Preferences.class).getListView().getChildAt(4));
		main.findViewById(R.id.new_game).performClick();
		GameNew gameNew = Screens.next(main, GameNew.class);
		assertBanner(gameNew.getWindow().getDecorView());
		gameNew.findViewById(1000).performClick();
		GameSelector selector = Screens.next(gameNew, GameSelector.class);
		assertBanner(selector.getWindow().getDecorView());

		Object loaded = interstitial();
		assertNotNull(loaded);
		Screens.puzzleButtons(selector).get(0).performClick();
		Screens.next(selector, Game.class);
		// Opening the first puzzle must leave the same loaded interstitial in place.
		assertSame(loaded, interstitial());

		Screens.puzzleButtons(selector).get(1).performClick();
		// Under Yandex, the ad is no longer loaded right after the second puzzle opens.
		if (AppUtils.isRussian)
			assertFalse(AdManager.interstitialAd.isLoaded());
		// Running the main looper's pending work lets the next interstitial finish loading; under
		// AdMob it must be a new object.
		ShadowLooper.idleMainLooper();
		assertNotNull(interstitial());
		if (!AppUtils.isRussian)
			assertNotSame(loaded, interstitial());
	}

	@Test
	public void adMobOutsideRussianLocales() {
		bannersAndInterstitial();
		assertFalse(AppUtils.isRussian);
	}

	@Test
	@Config(qualifiers = "ru")
	public void yandexInRussianLocales() {
		bannersAndInterstitial();
		assertTrue(AppUtils.isRussian);
	}
}
