/*
 * Turns a hex color like "#BEBD7F" into the text "rgb(190,189,127)".
 */
package com.evritor.colorpicker.data;

public final class RGBColorNames {

    // Convert HEX color to RGB color
    public static String hex2Rgb(String hex) {
        if(hex.contains("#"))
            hex = hex.replace("#", "");
        // Each digit pair is parsed in base 16; fewer than six digits throws.
        return "rgb("+ Integer.valueOf( hex.substring( 0, 2 ), 16 ) + "," + Integer.valueOf( hex.substring( 2, 4 ), 16 ) + "," + Integer.valueOf(hex.substring( 4, 6 ), 16 )+")";
    }
}
