package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One repeating timer for the whole app, ticking on the main thread. Starting a new interval
 * cancels the running one.
 */
public class TimerHelper {

    public interface TickListener {
        /**
         * @param tick 0 for the first tick, one period after the start, then 1, 2, ...
         */
        void onTick(long tick);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable ticker;

    private TimerHelper() {
    }

    public static void startInterval(final long periodMillis, final TickListener listener) {
        cancel();
        ticker = new Runnable() {
            private long tick = 0;

            @Override
            public void run() {
                // Posted again first, so a listener that calls cancel() stops the next tick.
                handler.postDelayed(this, periodMillis);
                listener.onTick(tick++);
            }
        };
        handler.postDelayed(ticker, periodMillis);
    }

    public static void cancel() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }
}
