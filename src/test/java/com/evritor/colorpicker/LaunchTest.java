package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evritor.colorpicker.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsAndOpensTheOtherScreens() {
        SharedPrefs.setParam(RuntimeEnvironment.getApplication(), "savedAllColors", ",#FF336699");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evritor.colorpicker");
        assertEquals(ColorPickerActivity.class.getName(), launch.getComponent().getClassName());
        ColorPickerActivity main = Robolectric.buildActivity(ColorPickerActivity.class, launch).setup().get();
        assertNotNull(main.findViewById(R.id.colorPickerView));

        main.findViewById(R.id.button6).performClick();
        Intent mix = shadowOf(main).getNextStartedActivity();
        assertEquals(MixColorActivity.class.getName(), mix.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MixColorActivity.class, mix).setup().get().findViewById(R.id.mix));

        main.findViewById(R.id.button5).performClick();
        Intent saved = shadowOf(main).getNextStartedActivity();
        assertEquals(AllSavedColorActivity.class.getName(), saved.getComponent().getClassName());
        AllSavedColorActivity all = Robolectric.buildActivity(AllSavedColorActivity.class, saved).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewSaved);
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 480);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewRecyclerView).performClick();

        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals("#FF336699", detail.getStringExtra("selectedColor"));
        ActivityController<ColorDetailActivity> controller = Robolectric.buildActivity(ColorDetailActivity.class, detail).setup();
        assertEquals("#FF336699", ((TextView) controller.get().findViewById(R.id.firstText2)).getText().toString());
    }
}
