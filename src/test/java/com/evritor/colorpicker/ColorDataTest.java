/*
 * Checks the static colour-name tables and the hex-to-RGB conversion, with no Android runtime.
 * Name lookups match only an exact upper-case '#RRGGBB' key, and hex2Rgb reads three two-digit
 * channels after an optional '#', in either letter case.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.evritor.colorpicker.data.ColorNames;
import com.evritor.colorpicker.data.RALColorNames;
import com.evritor.colorpicker.data.RGBColorNames;

import org.junit.Test;

public class ColorDataTest {

    @Test
    public void namesMatchOnlyTheExactUpperCaseKey() {
        assertEquals("Red", ColorNames.getNameColor("#FF0000"));
        assertEquals("Aqua,Spanish sky blue,Cyan", ColorNames.getNameColor("#00FFFF"));
        // Each miss falls back to "Unknown": no '#', lower case, a neighbouring value, an alpha
        // suffix and null.
        for (String miss : new String[]{"FF0000", "#ff0000", "#FF0001", "#FF0000FF", null})
            assertEquals("Unknown", ColorNames.getNameColor(miss));

        assertEquals("RAL 1000-Green beige", RALColorNames.getRALColorName("#BEBD7F"));
        for (String miss : new String[]{"#bebd7f", "BEBD7F", "#FF0000", null})
            assertEquals("Unknown", RALColorNames.getRALColorName(miss));
    }

    @Test
    public void rgbReadsThreeChannelsAndRejectsShortOrBadHex() {
        assertEquals("rgb(190,189,127)", RGBColorNames.hex2Rgb("#BEBD7F"));
        assertEquals("rgb(0,255,16)", RGBColorNames.hex2Rgb("00ff10"));
        // Three digits are too short for the three channel slices, and 'G' is not a hex digit.
        assertThrows(StringIndexOutOfBoundsException.class, () -> RGBColorNames.hex2Rgb("#FFF"));
        assertThrows(NumberFormatException.class, () -> RGBColorNames.hex2Rgb("#GG0000"));
    }
}
