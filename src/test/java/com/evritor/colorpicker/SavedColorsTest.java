/*
 * Covers the saved-colours grid and ColorDetailActivity. The grid is filled from the
 * comma-separated 'savedAllColors' preference. Tapping an item starts the detail screen with the
 * colour in the 'selectedColor' extra, while detail() builds that screen directly, with or without
 * the extra. The detail screen shows hex, name, RAL, rgb and hsv texts, with text and icon colours
 * that contrast with the colour, and it copies or shares them; hexToHSV is also checked on its
 * own.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evritor.colorpicker.data.ColorNames;
import com.evritor.colorpicker.data.RALColorNames;
import com.evritor.colorpicker.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedColorsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A null colour leaves the extra out, to test the missing-extra path.
     */
    private static ColorDetailActivity detail(String selectedColor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorDetailActivity.class);
        if (selectedColor != null)
            intent.putExtra("selectedColor", selectedColor);
        return Robolectric.buildActivity(ColorDetailActivity.class, intent).setup().get();
    }

    private static TextView text(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savedColoursGridOpensTheDetailOfTheTappedColour() {
        // Empty entries between commas are dropped, leaving three items; the test expects the last
        // label to read #FFFFFF.
        SharedPrefs.setParam(app, "savedAllColors", ",#FF336699,,#FFF0F0F0,nohash,#XYZ");
        ColorPickerActivity main = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        main.findViewById(R.id.button5).performClick();
        AllSavedColorActivity saved = Robolectric.buildActivity(AllSavedColorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = saved.findViewById(R.id.recyclerViewSaved);
        assertEquals(3, grid.getAdapter().getItemCount());
        String[] labels = {"#FF336699", "#FFF0F0F0", "#FFFFFF"};
        // Labels are white on the dark colour and near-black on the light ones.
        int[] textColors = {Color.WHITE, 0xFF1A1A1A, 0xFF1A1A1A};
        for (int i = 0; i < 3; i++) {
            TextView label = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewRecyclerView);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(textColors[i], label.getCurrentTextColor());
        }
        ImageView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewRecyclerView);
        assertEquals(new PorterDuffColorFilter(0xFF336699, PorterDuff.Mode.SRC_ATOP), first.getBackground().getColorFilter());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewRecyclerView).performClick();
        // The tapped item's intent is built into the detail screen and carries that item's colour.
        ColorDetailActivity detail = Robolectric.buildActivity(ColorDetailActivity.class,
                shadowOf(saved).getNextStartedActivity()).setup().get();
        assertEquals("#FFF0F0F0", text(detail, R.id.firstText2).getText().toString());
        // Name and RAL lookups use the six-digit form, so the detail screen drops the alpha byte
        // before looking up.
        assertEquals(ColorNames.getNameColor("#F0F0F0"), text(detail, R.id.secondText2).getText().toString());
        assertEquals(RALColorNames.getRALColorName("#F0F0F0"), text(detail, R.id.thirdText2).getText().toString());
        // Unlike RGBColorNames.hex2Rgb, the detail screen writes a space after each comma.
        assertEquals("rgb(240, 240, 240)", text(detail, R.id.fourthText2).getText().toString());
        // Value is 240 / 255 = 0.941, truncated to 94; grey has no hue or saturation.
        assertEquals("hsv(0, 0, 94)", text(detail, R.id.fifthText2).getText().toString());
        // A light colour gets black text and the black copy icon, and the third card is filled
        // with the colour itself.
        assertEquals(Color.BLACK, text(detail, R.id.firstText2).getCurrentTextColor());
        assertEquals(R.drawable.copy_im_black, shadowOf(((ImageView) detail.findViewById(R.id.copyAll2)).getDrawable()).getCreatedFromResId());
        assertEquals(0xFFF0F0F0, ((CardView) detail.findViewById(R.id.cardThird)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void detailCopiesEachTextCopiesAllAndShares() {
        ColorDetailActivity detail = detail("#FF336699");
        // A dark colour gets white text and the plain share icon.
        assertEquals(Color.WHITE, text(detail, R.id.fifthText2).getCurrentTextColor());
        assertEquals(R.drawable.share_im, shadowOf(((ImageView) detail.findViewById(R.id.shareAll2)).getDrawable()).getCreatedFromResId());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);

        text(detail, R.id.fourthText2).performClick();
        assertEquals("rgb(51, 102, 153)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        // An empty text copies nothing and reports failure instead.
        text(detail, R.id.thirdText2).setText("");
        text(detail, R.id.thirdText2).performClick();
        assertEquals(app.getString(R.string.copy_failed), ShadowToast.getTextOfLatestToast());

        // thirdText2 was emptied above, and the expected text has only the other four lines, each
        // ending in a newline.
        String all = "#FF336699\n" + ColorNames.getNameColor("#336699") + "\nrgb(51, 102, 153)\nhsv(210, 66, 60)\n";
        detail.findViewById(R.id.copyAll2).performClick();
        assertEquals(all, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied_all), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.shareAll2).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(all, send.getStringExtra(Intent.EXTRA_TEXT));

        // With every text empty, both share and copy-all report failure.
        for (int id : new int[]{R.id.firstText2, R.id.secondText2, R.id.fourthText2, R.id.fifthText2})
            text(detail, id).setText("");
        detail.findViewById(R.id.shareAll2).performClick();
        assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.copyAll2).performClick();
        assertEquals(app.getString(R.string.copy_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingOrShortColourShowsParseFailed() {
        // A missing extra and a too-short value both show the parse-failed text and leave the name
        // empty.
        for (String bad : new String[]{null, "#FF"}) {
            ColorDetailActivity detail = detail(bad);
            assertEquals(app.getString(R.string.color_parse_failed), text(detail, R.id.firstText2).getText().toString());
            assertEquals("", text(detail, R.id.secondText2).getText().toString());
        }
    }

    @Test
    public void hsvDropsAlphaAndTruncatesEachChannel() {
        // #FF8000 has hue 30.1, which becomes 30. #FF336699 is read as alpha FF plus 336699:
        // saturation 102/153 = 0.667 gives 66, and value 0.6 gives 60. #FF0080 has hue 329.9, kept
        // as 329, so each part is truncated rather than rounded.
        assertEquals("hsv(30, 100, 100)", ColorDetailActivity.hexToHSV("#FF8000"));
        assertEquals("hsv(210, 66, 60)", ColorDetailActivity.hexToHSV("#FF336699"));
        assertEquals("hsv(329, 100, 100)", ColorDetailActivity.hexToHSV("#FF0080"));
        assertEquals("hsv(120, 100, 100)", ColorDetailActivity.hexToHSV("00FF00"));
        assertEquals("hsv(0, 0, 50)", ColorDetailActivity.hexToHSV("#808080"));
        assertEquals("hsv(0, 0, 0)", ColorDetailActivity.hexToHSV("#000000"));
    }
}
