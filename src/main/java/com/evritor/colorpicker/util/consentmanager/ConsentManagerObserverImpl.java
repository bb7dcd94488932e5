/*
 * Holds a process-wide consent flag in a lazily created singleton and lets callers wait for it on
 * the main thread. writeConsent sets the flag. controlConsent polls it first after 1 s and then
 * every 10 s, calls onChangedTrue once it reads true, and then stops. For example, a flag set at 3
 * s is first seen at the 11 s check.
 */
package com.evritor.colorpicker.util.consentmanager;

import android.os.Handler;
import android.os.Looper;

public final class ConsentManagerObserverImpl {
    private static final class ConsentManagerObserverHolder {
        static final ConsentManagerObserverImpl consentManagerObserver = new ConsentManagerObserverImpl();
    }

    private boolean consentControlled;

    private ConsentManagerObserverImpl() {
        consentControlled = false;
    }

    public static synchronized ConsentManagerObserverImpl getInstance() {
        return ConsentManagerObserverHolder.consentManagerObserver;
    }

    private boolean readConsent() {
        return consentControlled;
    }

    public void writeConsent(boolean consent) {
        consentControlled = consent;
    }

    public void controlConsent(final HandlerCallback handlerCallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readConsent()) {
                    handlerCallback.onChangedTrue();
                } else {
                    // Reposts the same runnable, so polling lasts as long as the flag stays false;
                    // each controlConsent call starts its own polling chain.
                    handler.postDelayed(this, 10000);
                }
            }
        }, 1000);
    }

    public interface HandlerCallback {
        void onChangedTrue();
    }
}
