/*
 * Drives the consent and banner flow of ColorPickerActivity under Robolectric. Static fields on
 * UserMessagingPlatform choose what the consent update and the form report. Each test builds the
 * activity and then advances the main looper, so the delayed banner load and the privacy-button
 * check get to run. ConsentManager's checks are then fed purpose strings through SharedPrefs. The
 * static state outlives each test, so reset() restores it before every one.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evritor.colorpicker.util.SharedPrefs;
import com.evritor.colorpicker.util.consentmanager.ConsentManager;
import com.evritor.colorpicker.util.consentmanager.ConsentManagerObserverImpl;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void reset() {
        // Stored consent lives in a singleton, so a value granted by an earlier test would
        // otherwise skip the flow here.
        ConsentManagerObserverImpl.getInstance().writeConsent(false);
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
        UserMessagingPlatform.formAvailable = false;
        UserMessagingPlatform.privacyOptionsRequired = false;
        UserMessagingPlatform.updateError = null;
        UserMessagingPlatform.formError = null;
    }

    private static AdView adView(ColorPickerActivity activity) {
        // The banner AdView is the first child of ad_view_container.
        return (AdView) ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
    }

    private static void assertBannerLoaded(ColorPickerActivity activity) {
        AdView adView = adView(activity);
        assertTrue(adView.isLoading());
        // Once the banner loads, the layout below it is sized to the banner's pixel height plus
        // 30.
        assertEquals(adView.getAdSize().getHeightInPixels(activity) + 30,
                activity.findViewById(R.id.linearLayout).getLayoutParams().height);
    }

    @Test
    public void bannerLoadsOnceConsentDoesNotBlock() {
        ActivityController<ColorPickerActivity> controller = Robolectric.buildActivity(ColorPickerActivity.class).setup();
        // Nothing loads during setup; the banner is expected to be loading only after 1.1 s of
        // posted looper work has run.
        assertFalse(adView(controller.get()).isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertBannerLoaded(controller.get());
        assertEquals(View.GONE, controller.get().findViewById(R.id.buttonAd).getVisibility());
        // Runs the lifecycle with a live banner through pause, resume and destroy, so that none of
        // those callbacks throws.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void formPathLoadsTheBannerAndPrivacyButtonOpensTheForm() {
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        UserMessagingPlatform.formAvailable = true;
        UserMessagingPlatform.privacyOptionsRequired = true;
        ColorPickerActivity activity = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // With a required form available, the flow shows it and the status becomes OBTAINED before
        // the banner loads.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.consentStatus);
        assertBannerLoaded(activity);

        View privacy = activity.findViewById(R.id.buttonAd);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        // A form error set before the click surfaces as a toast carrying its message.
        UserMessagingPlatform.formError = new FormError("Form unavailable");
        privacy.performClick();
        assertEquals("Form unavailable", ShadowToast.getTextOfLatestToast());

        UserMessagingPlatform.privacyOptionsRequired = false;
        // The button's visibility is expected to be checked again within 10 s of looper time,
        // which hides it once privacy options are no longer required.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, privacy.getVisibility());
    }

    @Test
    public void failedConsentUpdateLoadsNoBanner() {
        UserMessagingPlatform.updateError = new FormError("No network");
        ActivityController<ColorPickerActivity> controller = Robolectric.buildActivity(ColorPickerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // An update error stops the flow before any banner request.
        assertFalse(adView(controller.get()).isLoading());
        controller.pause().stop().destroy();
    }

    @Test
    public void adsNeedTheTcfPurposesTheirCommentsName() {
        ColorPickerActivity activity = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        ConsentManager consent = new ConsentManager(activity);
        Context app = activity.getApplicationContext();
        // Fresh preferences hold no TCF strings, so no ads are allowed.
        assertFalse(consent.canShowAds(app));

        // Character i of each string is purpose i+1. Row one consents to purpose 1 and has
        // legitimate interest in 2, 7, 9 and 10, giving ads but not personalised ones. Row two
        // adds consent to 3 and 4, which allows personalised ads. Row three drops interest in 10,
        // row four lacks consent to 1, and row five's strings are too short.
        String[][] cases = {
                // consents, legitimate interests, ads, personalized ads
                {"1000000000", "0100001011", "true", "false"},
                {"1011000000", "0100001011", "true", "true"},
                {"1011111111", "0100001010", "false", "false"},
                {"0111111111", "1111111111", "false", "false"},
                {"1011", "01000010", "false", "false"},
        };
        for (String[] c : cases) {
            SharedPrefs.setParam(app, "IABTCF_PurposeConsents", c[0]);
            SharedPrefs.setParam(app, "IABTCF_PurposeLegitimateInterests", c[1]);
            assertEquals(c[0] + "/" + c[1], Boolean.parseBoolean(c[2]), consent.canShowAds(app));
            assertEquals(c[0] + "/" + c[1], Boolean.parseBoolean(c[3]), consent.canShowPersonalizedAds(app));
        }
    }
}
