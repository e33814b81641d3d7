/*
 * Launches the app as the system launcher would, through the launch intent that the package
 * manager resolves from the manifest, and checks the first screen: the title's background, five
 * image buttons laid out with drawables, and a disabled continue button. It then renders the
 * window's decor view into a bitmap and writes it as a PNG.
 */
package com.zallenia.pentamino7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from its manifest's launcher and writes the first screen to
 * target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTitleAndFiveButtons() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the intent's component name, so the test starts whatever the
		// manifest names as launcher and only afterwards asserts that it is Main.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs work posted to the main looper during start-up, such as the ad stubs'
		// initialisation callbacks, before the screen is inspected.
		ShadowLooper.idleMainLooper();

		assertEquals(Main.class, launcher);
		assertNotNull(main.findViewById(R.id.game_title).getBackground());
		for (int id : new int[] {R.id.new_game, R.id.continue_game, R.id.options, R.id.help, R.id.authors}) {
			ImageButton button = main.findViewById(id);
			assertNotNull(button.getDrawable());
			// A positive width shows that the button was measured and laid out, not just inflated.
			assertTrue(button.getWidth() > 0);
		}
		assertFalse(main.findViewById(R.id.continue_game).isEnabled());

		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The folder is made first because FileOutputStream does not create missing parent
		// folders; PNG is lossless, so the quality argument has no effect.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
