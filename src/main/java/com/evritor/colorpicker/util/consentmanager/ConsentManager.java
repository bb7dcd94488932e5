/*
 * Drives the User Messaging Platform consent flow for an activity and reports through OnChanged
 * when the caller may proceed. start requests consent info at once. If no update has succeeded 4 s
 * later, a network callback retries on each newly available network until one does. A successful
 * update hands off to loadForm, which shows the form while consent is REQUIRED and reloads it
 * after each dismissal. The network callback stays registered until destroy; the other public
 * methods only query status or read the stored TCF strings.
 */
package com.evritor.colorpicker.util.consentmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentManager {
    /**
     * Set from the start of a form load until it fails or its form is dismissed. It keeps loadForm
     * from starting a second load.
     */
    private final AtomicBoolean isFormActive = new AtomicBoolean(false);
    /**
     * Set by the first successful consent info update and cleared by a failed one; while set,
     * controlConsent does nothing and the delayed network fallback is not registered.
     */
    private final AtomicBoolean isConsentControlled = new AtomicBoolean(false);
    private final ConsentInformation consentInformation;
    private ConnectivityManager.NetworkCallback networkCallback;
    private final ConsentRequestParameters consentRequestParameters;

    public ConsentManager(Activity activity) {
        consentRequestParameters = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public void start(Activity activity, final OnChanged onChanged) {
        controlConsent(activity, consentInformation, consentRequestParameters, onChanged);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper 4 s after start. Registration happens whenever no update
                // has succeeded yet, including while the first request is still pending, and is
                // skipped once the activity is finishing or destroyed.
                if (!activity.isDestroyed() && !activity.isFinishing() && !isConsentControlled.get()) {
                    final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(@NonNull Network network) {
                            super.onAvailable(network);
                            // Each newly available network retries the update; after one succeeds,
                            // the isConsentControlled guard turns later calls into no-ops, though
                            // the callback stays registered.
                            controlConsent(activity, consentInformation, consentRequestParameters, onChanged);
                        }

                        @Override
                        public void onLost(@NonNull Network network) {
                            super.onLost(network);
                        }
                    };

                    // API 24 and above follow the system default network; older versions listen
                    // for any network with internet capability, so onAvailable can fire once per
                    // matching network.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } else {
                        NetworkRequest builder = new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                        connectivityManager.registerNetworkCallback(builder, networkCallback);
                    }
                }
            }
        }, 4000);
    }

    public interface OnChanged {
        void onChanged();
    }

    public void destroy(Activity activity) {
        // Null when start never reached registration, for example because consent was settled
        // within 4 s; an exception from unregistering is caught and printed.
        if (networkCallback != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void controlConsent(final Activity activity, final ConsentInformation consentInformation, ConsentRequestParameters consentRequestParameters, final OnChanged onChanged) {
        if (!activity.isDestroyed() && !activity.isFinishing() && !isConsentControlled.get()) {
            consentInformation.requestConsentInfoUpdate(activity, consentRequestParameters, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public void onConsentInfoUpdateSuccess() {
                    // Marked before branching, so no network retry requests again, even when no
                    // form is shown and onChanged is not called.
                    isConsentControlled.compareAndSet(false, true);
                    // With a form available, loadForm decides from the status whether to show it;
                    // without one, onChanged fires unless the status is REQUIRED, so NOT_REQUIRED
                    // or OBTAINED lets the caller proceed.
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm(activity, onChanged);
                    } else {
                        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
                            onChanged.onChanged();
                        }
                    }
                }
            }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public void onConsentInfoUpdateFailure(FormError formError) {
                    // Clears the flag so the network callback can retry; onChanged is not called
                    // until a later update succeeds.
                    isConsentControlled.compareAndSet(true, false);
                }
            });
        }
    }

    /**
     * True only for REQUIRED; NOT_REQUIRED and UNKNOWN both give false.
     */
    public boolean isPrivacySettingsButtonEnabled() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void showPrivacyFormAgain(Activity activity, ConsentForm.OnConsentFormDismissedListener consentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, consentFormDismissedListener);
    }

    /**
     * Reads the IAB TCF strings from default preferences, one '0' or '1' per purpose. It needs '1'
     * first in the consents and '1' at positions 2, 7, 9 and 10 (counting from 1) in the
     * legitimate interests. Consents "1" with interests "0100001011" give true; a missing key
     * reads "" and gives false.
     */
    public boolean canShowAds(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        final String legitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

        if (purposeConsents.matches("^1.*")) {
            if (legitimateInterests.matches(".1....1.11.*")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean canShowPersonalizedAds(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        final String legitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

        // Same as canShowAds, but the consents must also have '1' at positions 3 and 4: "1011"
        // passes, "1001" fails.
        if (purposeConsents.matches("^1.11.*")) {
            if (legitimateInterests.matches(".1....1.11.*")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the form only while status is REQUIRED. If the form loads and consent is not required,
     * onChanged fires. A load failure or a dismissal clears isFormActive so a later call can load
     * again.
     */
    private void loadForm(final Activity activity, final OnChanged onChanged) {
        if (!activity.isDestroyed() && !activity.isFinishing() && !isFormActive.get()) {
            isFormActive.compareAndSet(false, true);
            UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                @Override
                public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                    // The status is re-read when the form loads; anything but REQUIRED is reported
                    // through onChanged without showing the form.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                // A dismissal alone does not mean consent, so onChanged fires only
                                // for OBTAINED; the flag is cleared first so the loadForm guard
                                // lets the reload through.
                                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                    onChanged.onChanged();
                                }
                                isFormActive.set(false);
                                loadForm(activity, onChanged);
                            }
                        });
                    } else {
                        onChanged.onChanged();
                    }
                }
            }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                @Override
                public void onConsentFormLoadFailure(FormError formError) {
                    isFormActive.compareAndSet(true, false);
                }
            });
        }
    }


}
