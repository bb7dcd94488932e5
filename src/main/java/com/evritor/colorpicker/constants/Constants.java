/*
 * Holds shared string constants. The activity uses sharp as the prefix for hex color names.
 */
package com.evritor.colorpicker.constants;

import java.util.ArrayList;
import java.util.List;

public final class Constants {
    public final static String comma = ",";
    public final static String sharp = "#";
    public static final List<String> colorList = new ArrayList<>(3);

}
