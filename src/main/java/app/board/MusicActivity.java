/*
 * Base activity that ties background music to its lifecycle, pausing it in onPause and resuming it
 * in onResume through AppUtils. It shows its window with no title bar, full screen, and hides the
 * navigation bar in sticky immersive mode.
 */
package app.board;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.AppUtils;

public class MusicActivity
        extends Activity
{
    @Override
    public void onPause()
    {
        super.onPause();
        AppUtils.pauseMusic();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        AppUtils.resumeMusic();
    }


    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any content view is set, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // The flags are reapplied on each gain of focus, not only once at creation.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
