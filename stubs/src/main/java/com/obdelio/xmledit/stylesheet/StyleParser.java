/*
 * Stand-in for the host editor's CSS parser: parses the declarations of a style attribute into a
 * StyleSpec (colors, text decoration, bold, italic and borders).
 */
package com.obdelio.xmledit.stylesheet;

import com.obdelio.xml.doc.Document;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StyleParser
{
    private static final List<String> SIDES = List.of("top", "right", "bottom", "left");
    private static final List<String> PARTS = List.of("style", "width", "color");
    private static final List<String> BORDER_STYLES = List.of(
        "none", "solid", "dotted", "dashed", "double", "groove", "ridge", "inset", "outset");
    private static final Pattern RGB =
        Pattern.compile("rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)");
    private static final Pattern TOKEN = Pattern.compile("rgb\\([^)]*\\)|\\S+");
    private static final HashMap<String, Integer> COLOR_NAMES = new HashMap<String, Integer>();
    static {
        String[] names = ("black 000000 silver c0c0c0 gray 808080 white ffffff maroon 800000 " +
            "red ff0000 purple 800080 fuchsia ff00ff green 008000 lime 00ff00 olive 808000 " +
            "yellow ffff00 navy 000080 blue 0000ff teal 008080 aqua 00ffff").split(" ");
        for (int i = 0; i < names.length; i += 2) {
            COLOR_NAMES.put(names[i], Integer.parseInt(names[i + 1], 16));
        }
    }

    /** Parses CSS declarations into a StyleSpec; none of the properties parsed needs base or doc. */
    public void parse(String style, URL base, Document doc, StyleSpec into)
    {
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String property = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = declaration.substring(colon + 1).trim().toLowerCase(Locale.ROOT);

            switch (property) {
            case "color": into.color = color(value); break;
            case "background-color": into.backgroundColor = color(value); break;
            case "text-decoration": into.textDecoration = new StyleValue(value); break;
            case "font-weight":
                if (value.equals("bold")) into.fontWeight = new StyleValue(StyleValue.Keyword.BOLD);
                break;
            case "font-style":
                if (value.equals("italic")) into.fontStyle = new StyleValue(StyleValue.Keyword.ITALIC);
                break;
            default:
                if (property.startsWith("border")) border(property.split("-"), value, into);
            }
        }
    }

    /** border, border-SIDE, border-PART (one to four values) and border-SIDE-PART. */
    private static void border(String[] property, String value, StyleSpec into)
    {
        String side = (property.length > 1 && SIDES.contains(property[1])) ? property[1] : null;
        String part = PARTS.contains(property[property.length - 1]) ?
            property[property.length - 1] : null;
        List<String> tokens = new ArrayList<String>();
        for (Matcher m = TOKEN.matcher(value); m.find();) {
            tokens.add(m.group());
        }
        int n = tokens.size();
        if (n == 0) {
            return;
        }

        for (int i = 0; i < 4; ++i) {
            if (side != null && !side.equals(SIDES.get(i))) {
                continue;
            }
            if (part != null) {
                int j = (side != null || n == 1) ? 0 : (n == 2) ? i % 2 :
                    (n == 3) ? (i == 3 ? 1 : i) : i;
                set(into, i, part, tokens.get(j));
            } else {
                for (String token : tokens) {
                    set(into, i, BORDER_STYLES.contains(token) ? "style" :
                        (width(token) != null) ? "width" : "color", token);
                }
            }
        }
    }

    private static void set(StyleSpec into, int side, String part, String token)
    {
        StyleValue value = part.equals("style") ?
            (BORDER_STYLES.contains(token) ?
             new StyleValue(StyleValue.Keyword.valueOf(token.toUpperCase(Locale.ROOT))) : null) :
            part.equals("width") ? width(token) : color(token);
        String name = "border" + capitalize(SIDES.get(side)) + capitalize(part);
        try {
            StyleSpec.class.getField(name).set(into, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String capitalize(String s)
    {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static StyleValue width(String token)
    {
        switch (token) {
        case "thin": return new StyleValue(StyleValue.Keyword.THIN);
        case "medium": return new StyleValue(StyleValue.Keyword.MEDIUM);
        case "thick": return new StyleValue(StyleValue.Keyword.THICK);
        default:
            return token.matches("\\d+(\\.\\d+)?(px)?") ?
                new StyleValue(Double.parseDouble(token.replace("px", ""))) : null;
        }
    }

    /** #rgb, #rrggbb, rgb(r, g, b) or a basic color name; null for anything else. */
    private static StyleValue color(String value)
    {
        Matcher m = RGB.matcher(value);
        if (value.matches("#[0-9a-f]{3}")) {
            return new StyleValue(new Color(Integer.parseInt(
                value.substring(1).replaceAll("(.)", "$1$1"), 16)));
        } else if (value.matches("#[0-9a-f]{6}")) {
            return new StyleValue(new Color(Integer.parseInt(value.substring(1), 16)));
        } else if (m.matches()) {
            return new StyleValue(new Color(Math.min(255, Integer.parseInt(m.group(1))),
                Math.min(255, Integer.parseInt(m.group(2))), Math.min(255, Integer.parseInt(m.group(3)))));
        }
        Integer rgb = COLOR_NAMES.get(value);
        return (rgb == null) ? null : new StyleValue(new Color(rgb));
    }
}
