package app.board;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyCallback implements OnInitializationCompleteListener
{
    /**
     * The status is ignored; the callback only fills the interface.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status)
    {
        // do nothing;
    }
}
