/*
 * Lets the user choose two colors, either through color-picker dialogs or by typing hex codes, and
 * blends them into eight swatches. The mix button parses both text fields, tints the two preview
 * images, and stores the eight blended names in colorsList, where index i belongs to swatch view
 * i+1. Tapping a swatch reads colorsList at its index, shows that name, and moves the single
 * visible marker, whose ids sit in selectedMarkerIds in the same order. The copy button puts the
 * shown name on the clipboard. Swatch taps before the first successful mix only raise an error
 * message, because colorsList is still empty.
 */
package com.evritor.colorpicker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.snackbar.Snackbar;
import com.evritor.colorpicker.toastlib.ToastLib;
import com.evritor.colorpicker.toastlib.ToastLib.TYPES;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.ArrayList;
import java.util.List;

import static com.evritor.colorpicker.constants.Constants.sharp;

public class MixColorActivity extends AppCompatActivity {

    /**
     * Hex names ("#RRGGBB") of the eight swatches in swatch order, filled only by the mix button,
     * so an index here is the same as a swatch and marker index.
     */
    private List<String> colorsList;
    /**
     * Marker view ids, kept in swatch order so that one index selects both a swatch and its
     * marker.
     */
    private List<Integer> selectedMarkerIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mix_color);

        colorsList = new ArrayList<>();

        selectedMarkerIds = new ArrayList<>();
        // Must come after setContentView, because it looks the marker views up by id.
        initSelectedMarkers();

        final ImageView image1 = findViewById(R.id.colorImage1);
        final ImageView image2 = findViewById(R.id.colorImage2);
        final EditText color1Field = findViewById(R.id.textColorName1);
        final EditText color2Field = findViewById(R.id.textColorName2);
        final TextView nameField = findViewById(R.id.textColorName);
        // Each dialog has its own preference name, so the two pickers keep separate saved state in
        // the picker library.
        image1.setOnClickListener(view -> new ColorPickerDialog.Builder(MixColorActivity.this)
                .setTitle("Select First Color")
                .setPreferenceName("FirstCPD")
                .setPositiveButton("Confirm", (ColorEnvelopeListener) (envelope, fromUser) -> {
                    // SRC_ATOP paints the chosen color only where the background drawable already
                    // has pixels, so the drawable keeps its shape.
                    image1.getBackground().setColorFilter(new PorterDuffColorFilter(
                            envelope.getColor(), PorterDuff.Mode.SRC_ATOP));

                    // The field text is what the mix button parses later, so a code typed or
                    // edited here afterwards takes the place of the picked color.
                    color1Field.setText(sharp + envelope.getHexCode());

                })
                .setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true) // If false, do not show the AlphaSlideBar.
                .attachBrightnessSlideBar(true)  // If false, do not show the BrightnessSlideBar.
                .setBottomSpace(12) // set a bottom space between the last slidebar and buttons.
                .show());

        image2.setOnClickListener(view -> new ColorPickerDialog.Builder(MixColorActivity.this)
                .setTitle("Select Second Color")
                .setPreferenceName("SecondCPD")
                .setPositiveButton("Confirm", (ColorEnvelopeListener) (envelope, fromUser) -> {
                    image2.getBackground().setColorFilter(new PorterDuffColorFilter(
                            envelope.getColor(), PorterDuff.Mode.SRC_ATOP));

                    color2Field.setText(sharp + envelope.getHexCode());

                })
                .setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12).show());


        final ImageView color1View = findViewById(R.id.color1);
        final ImageView color2View = findViewById(R.id.color2);
        final ImageView color3View = findViewById(R.id.color3);
        final ImageView color4View = findViewById(R.id.color4);
        final ImageView color5View = findViewById(R.id.color5);
        final ImageView color6View = findViewById(R.id.color6);
        final ImageView color7View = findViewById(R.id.color7);
        final ImageView color8View = findViewById(R.id.color8);

        // While colorsList is empty, getColorFromList returns the "Error" sentinel. A real name
        // can never equal it, because every stored name starts with "#".
        color1View.setOnClickListener(view -> {
            String colorName = getColorFromList(0);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(0);
            }
        });

        color2View.setOnClickListener(view -> {
            String colorName = getColorFromList(1);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(1);
            }
        });

        color3View.setOnClickListener(view -> {
            String colorName = getColorFromList(2);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(2);
            }
        });

        color4View.setOnClickListener(view -> {
            String colorName = getColorFromList(3);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(3);
            }
        });

        color5View.setOnClickListener(view -> {
            String colorName = getColorFromList(4);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(4);
            }
        });

        color6View.setOnClickListener(view -> {
            String colorName = getColorFromList(5);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(5);
            }
        });

        color7View.setOnClickListener(view -> {
            String colorName = getColorFromList(6);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(6);
            }
        });

        color8View.setOnClickListener(view -> {
            String colorName = getColorFromList(7);
            if (colorName.equals("Error")) {
                printOnScreen("Color error", ToastLib.TYPES.ERROR.getType());
            } else {
                nameField.setText(colorName);
                setSelectedMarker(7);
            }
        });

        final Button mixButton = findViewById(R.id.mix);
        mixButton.setOnClickListener(view -> {

            // Returns only when both texts are null. Any other bad input reaches Color.parseColor
            // and is handled by the catch below.
            if (color1Field.getText() == null && color2Field.getText() == null)
                return;

            try {
                String color1HexName = color1Field.getText().toString();
                String color2HexName = color2Field.getText().toString();

                // Adding "#" lets the user type "FF0000" without it. Color.parseColor needs the
                // prefix for hex forms.
                if (!color1HexName.startsWith(sharp)) {
                    color1HexName = sharp + color1HexName;
                }

                if (!color2HexName.startsWith(sharp)) {
                    color2HexName = sharp + color2HexName;
                }

                // An unparsable value such as "#12345" or a bare "#" throws
                // IllegalArgumentException before colorsList is cleared, so the previous swatches
                // and their names stay in step.
                int color1 = Color.parseColor(color1HexName);
                int color2 = Color.parseColor(color2HexName);

                image1.getBackground().setColorFilter(new PorterDuffColorFilter(
                        color1, PorterDuff.Mode.SRC_ATOP));

                image2.getBackground().setColorFilter(new PorterDuffColorFilter(
                        color2, PorterDuff.Mode.SRC_ATOP));

                // Cleared so the eight adds below land at indices 0 to 7, matching the swatches.
                colorsList.clear();

                // blendARGB(a, b, r) gives a·(1−r) + b·r for each channel. Red #FF0000 with blue
                // #0000FF at 0.25 gives red ≈ 191 (0xBF) and blue ≈ 64.
                int mixedColor1 = ColorUtils.blendARGB(color1, color2, 0.25f);
                setImageViewBGColor(color1View, mixedColor1);
                // The mask drops alpha and %06X pads to six upper-case digits. For example,
                // 0xFF00000A becomes "#00000A", so any transparency is left out of the name.
                String colorName = String.format("#%06X", (0xFFFFFF & mixedColor1));
                colorsList.add(colorName);
                nameField.setText(colorName);
                // After a mix the first swatch is shown and marked as selected.
                setSelectedMarker(0);

                int mixedColor2 = ColorUtils.blendARGB(color1, color2, 0.5f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor2));
                colorsList.add(colorName);
                setImageViewBGColor(color2View, mixedColor2);

                int mixedColor3 = ColorUtils.blendARGB(color1, color2, 0.75f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor3));
                colorsList.add(colorName);
                setImageViewBGColor(color3View, mixedColor3);

                // A ratio of 1 returns color2 itself, so swatch 4 is the second color, and swatch
                // 8 below is the first color.
                int mixedColor4 = ColorUtils.blendARGB(color1, color2, 1f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor4));
                colorsList.add(colorName);
                setImageViewBGColor(color4View, mixedColor4);

                // With the arguments swapped, 0.25 here means 75% of color2, the same mix as
                // swatch 3. Likewise, swatch 6 equals swatch 2 and swatch 7 equals swatch 1.
                int mixedColor5 = ColorUtils.blendARGB(color2, color1, 0.25f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor5));
                colorsList.add(colorName);
                setImageViewBGColor(color5View, mixedColor5);

                int mixedColor6 = ColorUtils.blendARGB(color2, color1, 0.5f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor6));
                colorsList.add(colorName);
                setImageViewBGColor(color6View, mixedColor6);

                int mixedColor7 = ColorUtils.blendARGB(color2, color1, 0.75f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor7));
                colorsList.add(colorName);
                setImageViewBGColor(color7View, mixedColor7);

                int mixedColor8 = ColorUtils.blendARGB(color2, color1, 1f);
                colorName = String.format("#%06X", (0xFFFFFF & mixedColor8));
                colorsList.add(colorName);
                setImageViewBGColor(color8View, mixedColor8);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                printOnScreen("Color parse failed", ToastLib.TYPES.ERROR.getType());
            }
        });

        final ImageView copyButton = findViewById(R.id.copyHexName);

        copyButton.setOnClickListener(view -> {
            // Only names starting with "#" are copied, so text that is not a mixed or picked color
            // never reaches the clipboard.
            if (nameField.getText() == null)
                return;

            String colorName = nameField.getText().toString();

            if (colorName.startsWith(sharp)) {
                setClipboard(MixColorActivity.this, colorName);
                printOnScreen(getString(R.string.copied), ToastLib.TYPES.SUCCESS.getType());
            }
        });
    }

    /**
     * The order of ids must match swatches color1 to color8, because setSelectedMarker works by
     * index. All markers start hidden.
     */
    private void initSelectedMarkers() {
        // Clearing first keeps the list at exactly eight ids if this method runs again.
        selectedMarkerIds.clear();
        selectedMarkerIds.add(R.id.color1Selected);
        selectedMarkerIds.add(R.id.color2Selected);
        selectedMarkerIds.add(R.id.color3Selected);
        selectedMarkerIds.add(R.id.color4Selected);
        selectedMarkerIds.add(R.id.color5Selected);
        selectedMarkerIds.add(R.id.color6Selected);
        selectedMarkerIds.add(R.id.color7Selected);
        selectedMarkerIds.add(R.id.color8Selected);

        // All markers start hidden until a mix or a swatch tap selects one.
        for (Integer i : selectedMarkerIds) {
            findViewById(i).setVisibility(View.INVISIBLE);
        }
    }

    private void setSelectedMarker(int index) {
        // An index outside 0–7 is ignored and leaves the current marker as it is.
        if (index < 0 || index >= selectedMarkerIds.size())
            return;

        // Walks every marker, so at most one is visible afterwards.
        for (int i = 0; i < selectedMarkerIds.size(); i++) {
            final ImageView marker = findViewById(selectedMarkerIds.get(i));
            if (index == i) {
                marker.setVisibility(View.VISIBLE);
            } else {
                marker.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the sentinel "Error" instead of throwing, so callers must compare against it.
     */
    private String getColorFromList(int index) {
        if (index >= 0 && index < colorsList.size()) {
            return colorsList.get(index);
        } else {
            return "Error";
        }
    }

    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Text" is only the clip's description label. The copied content is text.
        ClipData clip = ClipData.newPlainText("Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Uses the same SRC_ATOP tint as the picker callbacks.
     */
    private void setImageViewBGColor(ImageView imageView, int color) {
        imageView.getBackground().setColorFilter(
                new PorterDuffColorFilter(color,
                        PorterDuff.Mode.SRC_ATOP));
    }

    private void printOnScreen(String text, int type) {
        // On API 25 (N_MR1) a plain Snackbar is shown and the type is ignored. On every other
        // level the type chooses the ToastLib style.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                // The Snackbar is anchored to the window's content root. An IllegalStateException
                // from showing it is logged and swallowed.
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                        text, Snackbar.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            if (TYPES.INFO.getType() == type) {
                ToastLib.infoToast(this, text);
            } else if (TYPES.ERROR.getType() == type) {
                ToastLib.errorToast(this, text);
            } else {
                // Any type other than INFO or ERROR falls back to the success style.
                ToastLib.successToast(this, text);
            }
        }
    }


}
