/*
 * Exercises the main picker screen end to end under Robolectric. Helpers feed a two-colour bitmap
 * in through the gallery or camera result, touch the palette at a fraction of its width and read
 * the four texts the screen shows. Each test then checks one area: the picked colour's names, the
 * three rotating swatches, saving, copying and sharing, or the licenses dialog.
 * Constants.colorList is static, so it is cleared before each activity is built, keeping swatch
 * colours from an earlier test from carrying over.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evritor.colorpicker.constants.Constants;
import com.evritor.colorpicker.licenses.License;
import com.evritor.colorpicker.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Colours the name tables know, so each pick yields a full name and a RAL entry.
     */
    static final int RUBY = 0xFF9B111E;
    static final int GREEN = 0xFF4C9141;

    private ColorPickerActivity activity;

    @Before
    public void start() {
        Constants.colorList.clear();
        activity = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Left half ruby red, right half May green. */
    static Bitmap twoColors() {
        // 40 by 20 pixels split at x = 20. The assertions below expect a touch at 25% of the
        // palette width to land in the ruby half and one at 75% in the green half.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                bitmap.setPixel(x, y, x < 20 ? RUBY : GREEN);
        return bitmap;
    }

    /** Picks an image from the gallery, as the button and its result would. */
    static void loadFromGallery(Activity activity, Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the colours read back are exactly RUBY and GREEN.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Registers the bytes under a media URI, so the activity's content resolver can open the
        // returned image.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(R.id.button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers the gallery result directly, as the picker app would, then idles the looper so
        // work posted by the result handler runs.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the palette at a fraction of its width, in the middle of its height. */
    static void touch(Activity activity, float fraction) {
        View picker = activity.findViewById(R.id.colorPickerView);
        float x = picker.getWidth() * fraction;
        float y = picker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down, then an up 10 ms later at the same point; the idle after it lets posted colour
        // updates reach the texts.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String shown() {
        // The same ' - ' joined form that copyAllCard puts on the clipboard.
        return text(activity, R.id.textColorName) + " - " + text(activity, R.id.textHexName) + " - "
                + text(activity, R.id.textRGBName) + " - " + text(activity, R.id.textRALName);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void galleryImageBecomesThePaletteAndTouchPicksItsColour() {
        loadFromGallery(activity, twoColors());
        touch(activity, 0.25f);
        assertEquals("#FF9B111E - Ruby red - rgb(155,17,30) - RAL 3003-Ruby red", shown());
        // The large preview is tinted with the picked colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(RUBY, PorterDuff.Mode.SRC_ATOP),
                activity.findViewById(R.id.colorImage).getBackground().getColorFilter());

        touch(activity, 0.75f);
        assertEquals("#FF4C9141 - May green - rgb(76,145,65) - RAL 6017-May green", shown());
    }

    @Test
    public void swatchesRotateAndRecallTheirColours() {
        // Tapped before any image is loaded; this must not throw.
        activity.findViewById(R.id.colorImage3).performClick();
        loadFromGallery(activity, twoColors());
        String before = shown();
        activity.findViewById(R.id.colorImage3).performClick();
        assertEquals("a swatch with no colour does nothing", before, shown());

        touch(activity, 0.25f);   // swatch 2 (swatch 1 took the palette's first colour)
        touch(activity, 0.75f);   // swatch 3
        touch(activity, 0.25f);   // swatch 1 again
        touch(activity, 0.75f);   // swatch 2 again
        // Loading the image gave swatch 1 its first colour, and the four touches then filled
        // swatches 2, 3, 1 and 2 in turn. That leaves ruby in swatch 1 and green in swatches 2 and
        // 3.
        assertEquals(new PorterDuffColorFilter(GREEN, PorterDuff.Mode.SRC_ATOP),
                activity.findViewById(R.id.colorImage2).getBackground().getColorFilter());
        // Tapping a swatch puts its colour back into the hex text.
        activity.findViewById(R.id.colorImage3).performClick();
        assertEquals("#FF4C9141", text(activity, R.id.textColorName));
        activity.findViewById(R.id.colorImage1).performClick();
        assertEquals("#FF9B111E", text(activity, R.id.textColorName));
        activity.findViewById(R.id.colorImage2).performClick();
        assertEquals("#FF4C9141", text(activity, R.id.textColorName));
    }

    @Test
    public void cameraThumbnailBecomesThePalette() {
        activity.findViewById(R.id.button4).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries a thumbnail bitmap in the 'data' extra rather than a URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", twoColors()));
        shadowOf(Looper.getMainLooper()).idle();
        touch(activity, 0.75f);
        assertEquals("#FF4C9141", text(activity, R.id.textColorName));

        // With activity checking on, nothing in this environment handles the capture intent, so
        // the test expects the button to start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.button4).performClick();
        assertNull("no camera app: nothing starts", shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void saveCopyAndShareTheShownColour() {
        Context app = RuntimeEnvironment.getApplication();
        // Empties the saved list and the hex text, so the first save is refused for having no
        // colour.
        SharedPrefs.setParam(app, "savedAllColors", "");
        ((TextView) activity.findViewById(R.id.textColorName)).setText("");
        activity.findViewById(R.id.saveColor).performClick();
        assertEquals("nothing picked: nothing saved", "", SharedPrefs.getParam(app, "savedAllColors"));

        loadFromGallery(activity, twoColors());
        touch(activity, 0.25f);
        activity.findViewById(R.id.saveColor).performClick();
        // Each save appends a comma and then the hex, so the list starts with a comma.
        assertEquals(",#FF9B111E", SharedPrefs.getParam(app, "savedAllColors"));
        assertEquals(app.getString(R.string.color_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        int[] texts = {R.id.textColorName, R.id.textHexName, R.id.textRGBName, R.id.textRALName};
        for (int id : texts) {
            // Each of the four texts copies exactly what it shows.
            activity.findViewById(id).performClick();
            assertEquals(text(activity, id), clipboard());
        }
        activity.findViewById(R.id.copyAllCard).performClick();
        assertEquals("#FF9B111E - Ruby red - rgb(155,17,30) - RAL 3003-Ruby red", clipboard());

        activity.findViewById(R.id.shareColor).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing sends the same combined text that copyAllCard just copied, wrapped in a chooser.
        assertEquals(clipboard(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licensesDialogListsEachLicenseThenTheNotices() {
        activity.findViewById(R.id.button3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // License.toString puts the library name first and the project page second; the first
        // entry is this colour picker library.
        assertTrue(message.startsWith("com.github.skydoves:colorpickerview\nhttps://github.com/skydoves/ColorPickerView\n"));
        assertTrue(message.contains("Open Sans Condensed\n"));
        assertTrue(message.endsWith(License.apacheCPV() + License.apache()));
    }
}
