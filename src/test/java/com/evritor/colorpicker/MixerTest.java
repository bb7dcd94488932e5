/*
 * Checks MixColorActivity's two-colour mixer. Two hex texts are filled in, and mix fills eight
 * swatches with steps between the two colours. Tapping a swatch shows its hex and makes its marker
 * the only visible one, which markedSwatch() finds. Other tests pick the first colour from the
 * ColorPickerView dialog, and check the toasts for bad input and which names copyHexName accepts.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MixerTest {
    private static final int[] SWATCHES = {R.id.color1, R.id.color2, R.id.color3, R.id.color4,
            R.id.color5, R.id.color6, R.id.color7, R.id.color8};
    private static final int[] MARKERS = {R.id.color1Selected, R.id.color2Selected, R.id.color3Selected,
            R.id.color4Selected, R.id.color5Selected, R.id.color6Selected, R.id.color7Selected, R.id.color8Selected};

    private MixColorActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MixColorActivity.class).setup().get();
    }

    /**
     * Types both colours and presses mix; the inputs may carry '#' or not.
     */
    private void mix(String first, String second) {
        ((EditText) activity.findViewById(R.id.textColorName1)).setText(first);
        ((EditText) activity.findViewById(R.id.textColorName2)).setText(second);
        activity.findViewById(R.id.mix).performClick();
    }

    private String name() {
        return ((TextView) activity.findViewById(R.id.textColorName)).getText().toString();
    }

    /**
     * Returns the index of the visible marker, or -1 if none is visible, and fails when a second
     * one is visible.
     */
    private int markedSwatch() {
        int marked = -1;
        for (int i = 0; i < MARKERS.length; i++) {
            if (activity.findViewById(MARKERS[i]).getVisibility() == View.VISIBLE) {
                assertEquals("one marker only", -1, marked);
                marked = i;
            }
        }
        return marked;
    }

    @Test
    public void mixingTwoTypedColoursFillsEightBlends() {
        assertEquals(-1, markedSwatch());
        // Worked case, black to grey 200. Swatches 1 to 4 step each channel by a quarter of the
        // distance: 50 (0x32), 100, 150, 200. Swatches 5 to 8 step back, ending on black.
        mix("000000", "#C8C8C8");
        // Mixing also selects swatch 1 and shows its colour.
        assertEquals("#323232", name());
        assertEquals(0, markedSwatch());
        String[] expected = {"#323232", "#646464", "#969696", "#C8C8C8", "#969696", "#646464", "#323232", "#000000"};
        for (int i = 0; i < 8; i++) {
            activity.findViewById(SWATCHES[i]).performClick();
            assertEquals(expected[i], name());
            assertEquals(i, markedSwatch());
            // Each swatch is tinted with its colour made opaque.
            assertEquals(new PorterDuffColorFilter(0xFF000000 | Integer.parseInt(expected[i].substring(1), 16),
                    PorterDuff.Mode.SRC_ATOP), activity.findViewById(SWATCHES[i]).getBackground().getColorFilter());
        }
    }

    @Test
    public void confirmedDialogColourIsTheFirstColour() {
        activity.findViewById(R.id.colorImage1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = dialog.findViewById(R.id.colorPickerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Places the selector a quarter of the way across; the idle before it lets the dialog's
        // view get its size.
        picker.setSelectorPoint(picker.getWidth() / 4, picker.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        int picked = picker.getColor();
        assertNotEquals(0xFFFFFFFF, picked);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first text receives eight digits including alpha, as #AARRGGBB.
        String hex = String.format("#%08X", picked);
        assertEquals(hex, ((EditText) activity.findViewById(R.id.textColorName1)).getText().toString());
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP),
                activity.findViewById(R.id.colorImage1).getBackground().getColorFilter());
        ((EditText) activity.findViewById(R.id.textColorName2)).setText(hex);
        // Mixes the colour with itself; swatch 4 is the second colour, shown as six digits without
        // alpha.
        activity.findViewById(R.id.mix).performClick();
        activity.findViewById(R.id.color4).performClick();
        assertEquals(String.format("#%06X", picked & 0xFFFFFF), name());
    }

    @Test
    public void errorsKeepTheSwatchesAndCopyTakesOnlyHexNames() {
        // Before any mix the swatches hold no colour, so a tap gives an error toast and marks
        // nothing.
        activity.findViewById(R.id.color3).performClick();
        assertEquals("Color error", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, markedSwatch());

        // An eight-digit value without '#' is accepted; the failed mix after it leaves these
        // swatches in place.
        mix("FF000000", "#FFFFFF");
        mix("#12345G", "#FFFFFF");
        assertEquals("Color parse failed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.color2).performClick();
        // Halfway from black to white: 255 × 2/4 = 127.5, shown as 7F.
        assertEquals("#7F7F7F", name());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.copyHexName).performClick();
        assertEquals("#7F7F7F", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((TextView) activity.findViewById(R.id.textColorName)).setText("Mixed");
        activity.findViewById(R.id.copyHexName).performClick();
        assertEquals("#7F7F7F", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
