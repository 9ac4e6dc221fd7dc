package app.startup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Ticks every countdownInterval ms until stopTimeInFuture. The caller starts it by setting
 * stopTimeInFuture and sending MSG_TICK to handler (InterstitialAdManager.startAdTimer does).
 * There is no finish call: a subclass that is done cancels it from onTick.
 */
public abstract class CountdownTimer {

    public static final int MSG_TICK = 1;

    public final long millisInFuture;
    public final long countdownInterval;
    public long stopTimeInFuture;
    public boolean cancelled = false;
    public boolean paused = false;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_TICK) {
                return;
            }
            synchronized (CountdownTimer.this) {
                if (cancelled || paused) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                onTick(Math.max(millisLeft, 0L));
                // onTick may have cancelled it; past the stop time it just stops.
                if (cancelled || millisLeft <= 0L) {
                    return;
                }
                // The last tick lands on the stop time, not past it.
                long delay = Math.min(countdownInterval, millisLeft);
                sendMessageDelayed(obtainMessage(MSG_TICK), delay);
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Drops whatever is still queued for this timer, so nothing of it runs later.
     */
    public final synchronized void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
