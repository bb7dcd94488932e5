/*
 * Starts the app the way the launcher would and follows the two navigation buttons. The launch
 * intent comes from the manifest. Each button's started intent is checked by class and then built
 * into its activity, to prove that activity inflates.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherFromTheManifestStartsAndOpensMixerAndSavedColours() {
        // Looked up by package name, so a change of launcher activity in the manifest fails the
        // first assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evritor.colorpicker");
        assertEquals(ColorPickerActivity.class.getName(), launch.getComponent().getClassName());
        ColorPickerActivity main = Robolectric.buildActivity(ColorPickerActivity.class, launch).setup().get();
        assertNotNull(main.findViewById(R.id.colorPickerView));

        main.findViewById(R.id.button6).performClick();
        // getNextStartedActivity returns and removes the latest started intent, so each button's
        // intent is read once, right after its click.
        Intent mix = shadowOf(main).getNextStartedActivity();
        assertEquals(MixColorActivity.class.getName(), mix.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MixColorActivity.class, mix).setup().get().findViewById(R.id.mix));

        main.findViewById(R.id.button5).performClick();
        Intent saved = shadowOf(main).getNextStartedActivity();
        assertEquals(AllSavedColorActivity.class.getName(), saved.getComponent().getClassName());
        AllSavedColorActivity all = Robolectric.buildActivity(AllSavedColorActivity.class, saved).setup().get();
        assertNotNull(all.findViewById(R.id.recyclerViewSaved));
        // The saved colour's detail opens from the grid: SavedColorsTest.
    }
}
