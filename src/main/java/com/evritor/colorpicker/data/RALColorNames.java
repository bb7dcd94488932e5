/*
 * Maps hex color strings to RAL classic color names through a fixed lookup table. A static
 * initializer fills a HashMap once, when the class is first loaded, then wraps it read-only, so
 * every call to getRALColorName reads the same shared table and no caller can add or remove
 * entries. Lookups match the key text exactly: a leading '#' and uppercase hex digits are
 * required. Anything that does not match, including a null argument, yields the word "Unknown"
 * rather than a nearest color, so only the listed shades ever get a name.
 */
package com.evritor.colorpicker.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Final with only static members, the class acts as a holder for the table and its single lookup
 * method.
 */
public final class RALColorNames {

    // A map to store the hex color codes and their corresponding RAL color names
    private static final Map<String, String> hashMapRALColors;

    static {
        // The table is built in a local map first so that the shared field is assigned once,
        // already complete, at the end of the static block; because class initialization finishes
        // before any static method can use the class, other threads see only the finished
        // read-only map.
        Map<String, String> map = new HashMap<>();
        // Each key is '#' plus six uppercase hex digits, and each value is "RAL", the four-digit
        // RAL number, a hyphen, then the color name, so a lookup for "#BEBD7F" returns "RAL
        // 1000-Green beige". Because this is a HashMap, a key put twice would keep only the later
        // name.
        map.put("#BEBD7F", "RAL 1000-Green beige");
        map.put("#C2B078", "RAL 1001-Beige");
        map.put("#C6A664", "RAL 1002-Sand yellow");
        map.put("#E5BE01", "RAL 1003-Signal yellow");
        map.put("#CDA434", "RAL 1004-Golden yellow");
        map.put("#A98307", "RAL 1005-Honey yellow");
        map.put("#E4A010", "RAL 1006-Maize yellow");
        map.put("#DC9D00", "RAL 1007-Daffodil yellow");
        map.put("#8A6642", "RAL 1011-Brown beige");
        map.put("#C7B446", "RAL 1012-Lemon yellow");
        map.put("#EAE6CA", "RAL 1013-Oyster white");
        map.put("#E1CC4F", "RAL 1014-Ivory");
        map.put("#E6D690", "RAL 1015-Light ivory");
        map.put("#EDFF21", "RAL 1016-Sulfur yellow");
        map.put("#F5D033", "RAL 1017-Saffron yellow");
        map.put("#F8F32B", "RAL 1018-Zinc yellow");
        map.put("#9E9764", "RAL 1019-Grey beige");
        map.put("#999950", "RAL 1020-Olive yellow");
        map.put("#F3DA0B", "RAL 1021-Rape yellow");
        map.put("#FAD201", "RAL 1023-Traffic yellow");
        map.put("#AEA04B", "RAL 1024-Ochre yellow");
        // Pure primaries like "#FFFF00" appear only where a RAL shade has exactly that value;
        // "#FF0000" has no entry, and the reds listed beside it are "#FE0000" and "#F80000", so a
        // picked pure red returns "Unknown".
        map.put("#FFFF00", "RAL 1026-Luminous yellow");
        map.put("#9D9101", "RAL 1027-Curry");
        map.put("#F4A900", "RAL 1028-Melon yellow");
        map.put("#D6AE01", "RAL 1032-Broom yellow");
        map.put("#F3A505", "RAL 1033-Dahlia yellow");
        map.put("#EFA94A", "RAL 1034-Pastel yellow");
        map.put("#6A5D4D", "RAL 1035-Pearl beige");
        map.put("#705335", "RAL 1036-Pearl gold");
        map.put("#F39F18", "RAL 1037-Sun yellow");
        // Entries are grouped by the first digit of the RAL number, but the grouping and order
        // only help reading: the HashMap keeps no insertion order, and lookups never depend on it.
        map.put("#ED760E", "RAL 2000-Yellow orange");
        map.put("#C93C20", "RAL 2001-Red orange");
        map.put("#CB2821", "RAL 2002-Vermilion");
        map.put("#FF7514", "RAL 2003-Pastel orange");
        map.put("#F44611", "RAL 2004-Pure orange");
        map.put("#FF2301", "RAL 2005-Luminous orange");
        map.put("#FFA420", "RAL 2007-Luminous bright orange");
        map.put("#F75E25", "RAL 2008-Bright red orange");
        map.put("#F54021", "RAL 2009-Traffic orange");
        map.put("#D84B20", "RAL 2010-Signal orange");
        map.put("#EC7C26", "RAL 2011-Deep orange");
        map.put("#E55137", "RAL 2012-Salmon range");
        map.put("#C35831", "RAL 2013-Pearl orange");
        map.put("#AF2B1E", "RAL 3000-Flame red");
        map.put("#A52019", "RAL 3001-Signal red");
        map.put("#A2231D", "RAL 3002-Carmine red");
        map.put("#9B111E", "RAL 3003-Ruby red");
        map.put("#75151E", "RAL 3004-Purple red");
        map.put("#5E2129", "RAL 3005-Wine red");
        map.put("#412227", "RAL 3007-Black red");
        map.put("#642424", "RAL 3009-Oxide red");
        map.put("#781F19", "RAL 3011-Brown red");
        map.put("#C1876B", "RAL 3012-Beige red");
        map.put("#A12312", "RAL 3013-Tomato red");
        map.put("#D36E70", "RAL 3014-Antique pink");
        map.put("#EA899A", "RAL 3015-Light pink");
        map.put("#B32821", "RAL 3016-Coral red");
        map.put("#E63244", "RAL 3017-Rose");
        map.put("#D53032", "RAL 3018-Strawberry red");
        map.put("#CC0605", "RAL 3020-Traffic red");
        map.put("#D95030", "RAL 3022-Salmon pink");
        map.put("#F80000", "RAL 3024-Luminous red");
        map.put("#FE0000", "RAL 3026-Luminous bright red");
        map.put("#C51D34", "RAL 3027-Raspberry red");
        map.put("#CB3234", "RAL 3028-Pure  red");
        map.put("#B32428", "RAL 3031-Orient red");
        map.put("#721422", "RAL 3032-Pearl ruby red");
        map.put("#B44C43", "RAL 3033-Pearl pink");
        map.put("#6D3F5B", "RAL 4001-Red lilac");
        map.put("#922B3E", "RAL 4002-Red violet");
        map.put("#DE4C8A", "RAL 4003-Heather violet");
        map.put("#641C34", "RAL 4004-Claret violet");
        map.put("#6C4675", "RAL 4005-Blue lilac");
        map.put("#A03472", "RAL 4006-Traffic purple");
        map.put("#4A192C", "RAL 4007-Purple violet");
        map.put("#924E7D", "RAL 4008-Signal violet");
        map.put("#A18594", "RAL 4009-Pastel violet");
        map.put("#CF3476", "RAL 4010-Telemagenta");
        map.put("#8673A1", "RAL 4011-Pearl violet");
        map.put("#6C6874", "RAL 4012-Pearl black berry");
        map.put("#354D73", "RAL 5000-Violet blue");
        map.put("#1F3438", "RAL 5001-Green blue");
        map.put("#20214F", "RAL 5002-Ultramarine blue");
        map.put("#1D1E33", "RAL 5003-Saphire blue");
        map.put("#18171C", "RAL 5004-Black blue");
        map.put("#1E2460", "RAL 5005-Signal blue");
        map.put("#3E5F8A", "RAL 5007-Brillant blue");
        map.put("#26252D", "RAL 5008-Grey blue");
        map.put("#025669", "RAL 5009-Azure blue");
        map.put("#0E294B", "RAL 5010-Gentian blue");
        map.put("#231A24", "RAL 5011-Steel blue");
        map.put("#3B83BD", "RAL 5012-Light blue");
        map.put("#1E213D", "RAL 5013-Cobalt blue");
        map.put("#606E8C", "RAL 5014-Pigeon blue");
        map.put("#2271B3", "RAL 5015-Sky blue");
        map.put("#063971", "RAL 5017-Traffic blue");
        map.put("#3F888F", "RAL 5018-Turquoise blue");
        map.put("#1B5583", "RAL 5019-Capri blue");
        map.put("#1D334A", "RAL 5020-Ocean blue");
        map.put("#256D7B", "RAL 5021-Water blue");
        map.put("#252850", "RAL 5022-Night blue");
        map.put("#49678D", "RAL 5023-Distant blue");
        map.put("#5D9B9B", "RAL 5024-Pastel blue");
        map.put("#2A6478", "RAL 5025-Pearl gentian blue");
        map.put("#102C54", "RAL 5026-Pearl night blue");
        // The 6xxx greens follow; as in every group, the number inside the value is plain text,
        // and the method never parses or sorts by it.
        map.put("#316650", "RAL 6000-Patina green");
        map.put("#287233", "RAL 6001-Emerald green");
        map.put("#2D572C", "RAL 6002-Leaf green");
        map.put("#424632", "RAL 6003-Olive green");
        map.put("#1F3A3D", "RAL 6004-Blue green");
        map.put("#2F4538", "RAL 6005-Moss green");
        map.put("#3E3B32", "RAL 6006-Grey olive");
        map.put("#343B29", "RAL 6007-Bottle green");
        map.put("#39352A", "RAL 6008-Brown green");
        map.put("#31372B", "RAL 6009-Fir green");
        map.put("#35682D", "RAL 6010-Grass green");
        map.put("#587246", "RAL 6011-Reseda green");
        map.put("#343E40", "RAL 6012-Black green");
        map.put("#6C7156", "RAL 6013-Reed green");
        map.put("#47402E", "RAL 6014-Yellow olive");
        map.put("#3B3C36", "RAL 6015-Black olive");
        map.put("#1E5945", "RAL 6016-Turquoise green");
        map.put("#4C9141", "RAL 6017-May green");
        map.put("#57A639", "RAL 6018-Yellow green");
        map.put("#BDECB6", "RAL 6019-Pastel green");
        map.put("#2E3A23", "RAL 6020-Chrome green");
        map.put("#89AC76", "RAL 6021-Pale green");
        map.put("#25221B", "RAL 6022-Olive drab");
        map.put("#308446", "RAL 6024-Traffic green");
        map.put("#3D642D", "RAL 6025-Fern green");
        map.put("#015D52", "RAL 6026-Opal green");
        map.put("#84C3BE", "RAL 6027-Light green");
        map.put("#2C5545", "RAL 6028-Pine green");
        map.put("#20603D", "RAL 6029-Mint green");
        map.put("#317F43", "RAL 6032-Signal green");
        map.put("#497E76", "RAL 6033-Mint turquoise");
        map.put("#7FB5B5", "RAL 6034-Pastel turquoise");
        map.put("#1C542D", "RAL 6035-Pearl green");
        map.put("#193737", "RAL 6036-Pearl opal green");
        map.put("#008F39", "RAL 6037-Pure green");
        map.put("#00BB2D", "RAL 6038-Luminous green");
        // Grey shades sit close together in value, so a picked color one digit off from "#78858B"
        // finds no entry and returns "Unknown"; lookup is by exact string, not by color distance.
        map.put("#78858B", "RAL 7000-Squirrel grey");
        map.put("#8A9597", "RAL 7001-Silver grey");
        map.put("#7E7B52", "RAL 7002-Olive grey");
        map.put("#6C7059", "RAL 7003-Moss grey");
        map.put("#969992", "RAL 7004-Signal grey");
        map.put("#646B63", "RAL 7005-Mouse grey");
        map.put("#6D6552", "RAL 7006-Beige grey");
        map.put("#6A5F31", "RAL 7008-Khaki grey");
        map.put("#4D5645", "RAL 7009-Green grey");
        map.put("#4C514A", "RAL 7010-Tarpaulin grey");
        map.put("#434B4D", "RAL 7011-Iron grey");
        map.put("#4E5754", "RAL 7012-Basalt grey");
        map.put("#464531", "RAL 7013-Brown grey");
        map.put("#434750", "RAL 7015-Slate grey");
        map.put("#293133", "RAL 7016-Anthracite grey");
        map.put("#23282B", "RAL 7021-Black grey");
        map.put("#332F2C", "RAL 7022-Umbra grey");
        map.put("#686C5E", "RAL 7023-Concrete grey");
        map.put("#474A51", "RAL 7024-Graphite grey");
        map.put("#2F353B", "RAL 7026-Granite grey");
        map.put("#8B8C7A", "RAL 7030-Stone grey");
        map.put("#474B4E", "RAL 7031-Blue grey");
        map.put("#B8B799", "RAL 7032-Pebble grey");
        map.put("#7D8471", "RAL 7033-Cement grey");
        map.put("#8F8B66", "RAL 7034-Yellow grey");
        map.put("#CBD0CC", "RAL 7035-Light grey");
        map.put("#7F7679", "RAL 7036-Platinum grey");
        map.put("#7D7F7D", "RAL 7037-Dusty grey");
        map.put("#B5B8B1", "RAL 7038-Agate grey");
        map.put("#6C6960", "RAL 7039-Quartz grey");
        map.put("#9DA1AA", "RAL 7040-Window grey");
        map.put("#8D948D", "RAL 7042-Traffic grey A");
        map.put("#4E5452", "RAL 7043-Traffic grey B");
        map.put("#CAC4B0", "RAL 7044-Silk grey");
        // Some names carry their own numeric suffix, as in "Telegrey 1"; the value is returned
        // exactly as written, so callers showing it get the full "RAL 7045-Telegrey 1" text.
        map.put("#909090", "RAL 7045-Telegrey 1");
        map.put("#82898F", "RAL 7046-Telegrey 2");
        map.put("#D0D0D0", "RAL 7047-Telegrey 4");
        map.put("#898176", "RAL 7048-Pearl mouse grey");
        map.put("#826C34", "RAL 8000-Green brown");
        map.put("#955F20", "RAL 8001-Ochre brown");
        map.put("#6C3B2A", "RAL 8002-Signal brown");
        map.put("#734222", "RAL 8003-Clay brown");
        map.put("#8E402A", "RAL 8004-Copper brown");
        map.put("#59351F", "RAL 8007-Fawn brown");
        map.put("#6F4F28", "RAL 8008-Olive brown");
        map.put("#5B3A29", "RAL 8011-Nut brown");
        map.put("#592321", "RAL 8012-Red brown");
        map.put("#382C1E", "RAL 8014-Sepia brown");
        map.put("#633A34", "RAL 8015-Chestnut brown");
        map.put("#4C2F27", "RAL 8016-Mahogany brown");
        map.put("#45322E", "RAL 8017-Chocolate brown");
        map.put("#403A3A", "RAL 8019-Grey brown");
        map.put("#212121", "RAL 8022-Black brown");
        map.put("#A65E2E", "RAL 8023-Orange brown");
        map.put("#79553D", "RAL 8024-Beige brown");
        map.put("#755C48", "RAL 8025-Pale brown");
        map.put("#4E3B31", "RAL 8028-Terra brown");
        map.put("#763C28", "RAL 8029-Pearl copper");
        // The 9xxx whites and blacks also need exact case: "#ffffff" in lowercase misses the
        // "#FFFFFF" key and yields "Unknown".
        map.put("#FDF4E3", "RAL 9001-Cream");
        map.put("#E7EBDA", "RAL 9002-Grey white");
        map.put("#F4F4F4", "RAL 9003-Signal white");
        map.put("#282828", "RAL 9004-Signal black");
        map.put("#0A0A0A", "RAL 9005-Jet black");
        map.put("#A5A5A5", "RAL 9006-White aluminium");
        map.put("#8F8F8F", "RAL 9007-Grey aluminium");
        map.put("#FFFFFF", "RAL 9010-Pure white");
        map.put("#1C1C1C", "RAL 9011-Graphite black");
        map.put("#F6F6F6", "RAL 9016-Traffic white");
        map.put("#1E1E1E", "RAL 9017-Traffic black");
        map.put("#CFD3CD", "RAL 9018-Papyrus white");
        map.put("#9C9C9C", "RAL 9022-Pearl light grey");
        // Last entry; any shade added to the table must go in before the wrap below, since the map
        // is read-only after it.
        map.put("#828282", "RAL 9023-Pearl dark grey");

        // map is unmodifiableMap so it can't be changed
        hashMapRALColors = Collections.unmodifiableMap(map);
    }

    // get the RAL color name of a specific hex color
    public static String getRALColorName(String hexColor) {

        // to make sure that the HashMap is initialized
        if (hashMapRALColors == null) {
            // This empty string, unlike the "Unknown" below, marks a missing table rather than a
            // missing key, so callers that test only for "Unknown" will not catch it.
            return "";
        }

        // return the color name, if there isn't a case return "Unknown"
        String colorName = hashMapRALColors.get(hexColor);
        // Map.get returns null both for an unlisted key and for a null argument, since no null key
        // is stored, so both become "Unknown". For example, "BEBD7F" without the '#' returns
        // "Unknown", while "#BEBD7F" returns "RAL 1000-Green beige". The method never returns
        // null.
        return colorName==null ? "Unknown" : colorName;
    }

}
