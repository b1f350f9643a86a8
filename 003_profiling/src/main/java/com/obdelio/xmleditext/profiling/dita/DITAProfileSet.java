/*
 * Generates the DITA files that implement a profile set: one subject scheme map declaring the
 * allowed values of every profiling attribute, plus one DITAVAL file per profile.
 * doCreateImplementations drives both builders, resolves each file's URL against the base URL and
 * records it on the attribute definitions or the profile only when the document was actually
 * built. createSubjectScheme gives up on the whole map if any value is not a token. createDITAVAL
 * turns each attribute use into exclude/include or flag rules. For flag rules it also translates
 * the value's CSS-like style into DITAVAL color, backcolor, style and changebar attributes using
 * the three small converter helpers at the end.
 */
package com.obdelio.xmleditext.profiling.dita;

import com.obdelio.guiutil.AWTUtil;
import com.obdelio.util.ArrayUtil;
import com.obdelio.util.URIComponent;
import com.obdelio.util.XMLText;
import com.obdelio.xml.doc.Constants;
import com.obdelio.xml.doc.Document;
import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xml.name.PrefixEntry;
import com.obdelio.xml.name.PrefixPreferences;
import com.obdelio.xmledit.stylesheet.StyleParser;
import com.obdelio.xmledit.stylesheet.StyleSpec;
import com.obdelio.xmledit.stylesheet.StyleValue;
import com.obdelio.xmleditext.profiling.AttributeDefinition;
import com.obdelio.xmleditext.profiling.AttributeDefinitions;
import com.obdelio.xmleditext.profiling.AttributeUse;
import com.obdelio.xmleditext.profiling.Profile;
import com.obdelio.xmleditext.profiling.ProfileSet;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;

/**
  A set of profiles implemented as a DITA subject scheme map
  and DITAVAL files.
*/
public final class DITAProfileSet extends ProfileSet
{
    /**
     * Adds no state of its own; everything is passed unchanged to ProfileSet, whose attributes and
     * profiles fields the implementation methods below read.
     */
    public DITAProfileSet(AttributeDefinitions attributes, Profile[] profiles,
        String defaultProfileID, String defaultColorScheme,
        PrefixEntry[] userPrefixEntries)
    {
        super(
            attributes, profiles, defaultProfileID, defaultColorScheme,
            userPrefixEntries);
    }

    // Implementation ------------------------------------------------------

    protected Document[] doCreateImplementations(URL baseURL)
    {
        int len = profiles.length;
        // Room for the subject scheme plus one DITAVAL per profile; n counts only the documents
        // really produced, so the array may have to shrink afterwards.
        Document[] implementations = new Document[1 + len];
        int n = 0;

        // Cleared first so that a failed or skipped build leaves no URL from an earlier run
        // pointing at a file that is no longer generated.
        attributes.implementationURL = null;

        try {
            // The subject scheme always has the fixed name attributeValues.ditamap, resolved
            // relative to baseURL.
            URL implementationURL = new URL(baseURL, "attributeValues.ditamap");
            Document implementation =
                createSubjectScheme(implementationURL, attributes);

            // A null document means some attribute value could not serve as a key; the map is then
            // omitted and implementationURL stays null.
            if (implementation != null) {
                implementations[n++] = implementation;
                attributes.implementationURL = implementationURL;
            }
        } catch (MalformedURLException _ignored) {
        }

        for (int i = 0; i < len; ++i) {
            Profile profile = profiles[i];
            // Reset for the same reason as attributes.implementationURL: only a successful build
            // sets it again.
            profile.implementationURL = null;

            try {
                // The profile id is path-quoted so that characters not allowed in a URL path still
                // give a valid file name ending in .ditaval.
                URL implementationURL = new URL(baseURL,
                    URIComponent.quotePath(profile.id) + ".ditaval");
                Document implementation =  createDITAVAL(
                    implementationURL, profile.attributes, attributes);

                if (implementation != null) {
                    implementations[n++] = implementation;
                    profile.implementationURL = implementationURL;
                }
            } catch (MalformedURLException _ignored) {
            }
        }

        // Example: with 3 profiles the array has 4 slots; if the subject scheme failed, n is 3 and
        // the array is trimmed to 3. If nothing was built, the method returns null rather than an
        // empty array.
        if (n == 0) {
            implementations = null;
        } else if (n != implementations.length) {
            implementations = (Document[])
                ArrayUtil.trimToSize(implementations, n);
        }

        return implementations;
    }

    // createSubjectScheme ------------------------------------------------

    private static final Name SUBJECT_SCHEME_ELEM = Name.get(
        Namespace.NONE, "subjectScheme");
    /**
     * All element and attribute names used by both builders are in no namespace, matching the
     * unqualified DITA vocabulary.
     */
    private static final Name SUBJECTDEF_ELEM = Name.get(
        Namespace.NONE, "subjectdef");
    private static final Name ENUMERATIONDEF_ELEM = Name.get(
        Namespace.NONE, "enumerationdef");
    private static final Name ATTRIBUTEDEF_ELEM = Name.get(
        Namespace.NONE, "attributedef");

    private static final Name KEYS_ATTR = Name.get(
        Namespace.NONE, "keys");
    private static final Name NAME_ATTR = Name.get(
        Namespace.NONE, "name");
    private static final Name KEYREF_ATTR = Name.get(
        Namespace.NONE, "keyref");

    /**
     * Builds subjectScheme with, for each attribute, an optional subjectdef holding one child
     * subjectdef per allowed value, followed by an enumerationdef binding the attribute name to
     * those values through a key reference. Returns null as soon as a value is not a token.
     */
    private static Document createSubjectScheme(URL implementationURL,
        AttributeDefinitions attributes)
    {
        Document doc = new Document();
        doc.putProperty(Constants.SOURCE_URL_PROPERTY, implementationURL);

        PrefixPreferences prefixPreferences = new PrefixPreferences();
        // The prefix map is stored on the document so that prefixes registered below for
        // namespaced attributes are available when the document is written.
        doc.putProperty(
            Constants.NAMESPACE_PREFIX_MAP_PROPERTY, prefixPreferences);

        Element subjectSchemeElem = new Element(SUBJECT_SCHEME_ELEM);
        doc.appendChild(subjectSchemeElem);

        int len = attributes.attributes.length;

        for (int i = 0; i < len; ++i) {
            AttributeDefinition attr = attributes.attributes[i];

            String keyref = null;
            String[] attrValues = attr.values;
            int count = attrValues.length;

            // An attribute with no allowed values gets no subjectdef, so keyref stays null and its
            // enumerationdef ends up with an empty subjectdef that has no keyref.
            if (count > 0) {
                Element subjectdefElem = new Element(SUBJECTDEF_ELEM);

                // Keys are synthesized from the attribute's position, starting at 1: the third
                // attribute (i = 2) gets "__3". Position-based keys keep them unique within the
                // map.
                keyref = "__" + Integer.toString(1 + i);
                subjectdefElem.putAttribute(KEYS_ATTR, keyref);
                subjectSchemeElem.appendChild(subjectdefElem);

                for (String v : attrValues) {
                    // A value becomes a keys attribute, which holds whitespace-separated tokens,
                    // so a value with spaces or an empty value would not be read back as a single
                    // key.
                    if (!isToken(v))
                         // Invalid value for "keys" attribute.
                        return null;

                    Element subjectdefElem2 = new Element(SUBJECTDEF_ELEM);
                    subjectdefElem2.putAttribute(KEYS_ATTR, v);
                    subjectdefElem.appendChild(subjectdefElem2);
                }
            }

            Element enumerationdefElem =
                new Element(ENUMERATIONDEF_ELEM);
            subjectSchemeElem.appendChild(enumerationdefElem);

            // Add prefix binding if needed.
            Namespace ns = attr.name.namespace;

            // Only attributes in a real namespace need a binding; no-namespace and xml: names are
            // formatted without a registered prefix. The binding must be registered before format
            // is called so that the formatted name carries the prefix.
            if (ns != Namespace.NONE && ns != Namespace.XML) {
                prefixPreferences.add(ns, "ns");
            }

            String attributeName =
                attr.name.format(true, prefixPreferences);

            Element attributedefElement =
                new Element(ATTRIBUTEDEF_ELEM);
            attributedefElement.putAttribute(NAME_ATTR, attributeName);
            enumerationdefElem.appendChild(attributedefElement);

            Element subjectdefElement2 =
                new Element(SUBJECTDEF_ELEM);

            // Links the enumeration to the subjectdef created above for this attribute, so the
            // attribute is restricted to exactly those values.
            if (keyref != null) {
                subjectdefElement2.putAttribute(KEYREF_ATTR, keyref);
            }

            enumerationdefElem.appendChild(subjectdefElement2);
        }

        return doc;
    }

    /**
     * Returns true only for a non-null, non-empty string without any XML whitespace character, so
     * "a b" and "" are both rejected.
     */
    private static boolean isToken(String value)
    {
        int len;

        if (value == null || (len = value.length()) == 0) {
            return false;
        }

        // 'value' must contain no whitespace.
        for (int i = 0; i < len; ++i) {
            if (XMLText.isXMLSpace(value.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    // createDITAVAL ---------------------------------------------------

    private static final Name REV_ATTR = Name.get(
        Namespace.NONE, "rev");
    private static final Name VAL_ELEM = Name.get(
        Namespace.NONE, "val");
    private static final Name PROP_ELEM = Name.get(
        Namespace.NONE, "prop");
    private static final Name REVPROP_ELEM = Name.get(
        Namespace.NONE, "revprop");
    private static final Name ACTION_ATTR = Name.get(
        Namespace.NONE, "action");
    private static final Name ATT_ATTR = Name.get(
        Namespace.NONE, "att");
    /**
     * The val element and the val attribute share one Name object, since both are the local name
     * "val" in no namespace.
     */
    private static final Name VAL_ATTR = VAL_ELEM;
    private static final Name COLOR_ATTR = Name.get(
        Namespace.NONE, "color");
    private static final Name BACKCOLOR_ATTR = Name.get(
        Namespace.NONE, "backcolor");
    private static final Name STYLE_ATTR = Name.get(
        Namespace.NONE, "style");
    private static final Name CHANGEBAR_ATTR = Name.get(
        Namespace.NONE, "changebar");

    /**
     * Builds a val document for one profile. Flagged attributes produce one flag rule per value,
     * carrying colors, text style and, for rev, a change bar derived from the value's style. Other
     * attributes produce an exclude rule for the attribute plus one include rule per selected
     * value. Never returns null.
     */
    private static Document createDITAVAL(URL implementationURL,
        AttributeUse[] attributes, AttributeDefinitions definitions)
    {
        Document doc = new Document();
        doc.putProperty(Constants.SOURCE_URL_PROPERTY, implementationURL);

        PrefixPreferences prefixPreferences = new PrefixPreferences();
        doc.putProperty(
            Constants.NAMESPACE_PREFIX_MAP_PROPERTY, prefixPreferences);

        Element valElem = new Element(VAL_ELEM);
        doc.appendChild(valElem);

        // Created lazily on the first value that has a style, then reused for every later style in
        // this document.
        StyleSpec spec = null;
        StyleParser parser = null;

        for (AttributeUse attr : attributes) {
            // rev is handled specially because DITAVAL flags revisions with revprop, which has no
            // att attribute. The test is an identity comparison against REV_ATTR.
            boolean revision = (attr.name == REV_ATTR);

            // Add prefix binding if needed.
            Namespace ns = attr.name.namespace;

            if (ns != Namespace.NONE && ns != Namespace.XML) {
                prefixPreferences.add(ns, "ns");
            }

            String attributeName =
                attr.name.format(true, prefixPreferences);

            if (attr.useToFlag) {
                // May be null when the attribute has no definition; values are then still flagged,
                // but without any style.
                AttributeDefinition attrDef =
                    definitions.getAttributeDefinition(attr.name);

                for (String val : attr.values) {
                    Element propElem;

                    if (revision) {
                        propElem = new Element(REVPROP_ELEM);
                    } else {
                        propElem = new Element(PROP_ELEM);
                    }

                    valElem.appendChild(propElem);
                    propElem.putAttribute(ACTION_ATTR, "flag");

                    if (!revision) {
                        propElem.putAttribute(ATT_ATTR, attributeName);
                    }

                    propElem.putAttribute(VAL_ATTR, val);

                    String style = null;

                    // The style of a value is found by position: the index of val in
                    // attrDef.values selects the entry in attrDef.styles. A value not listed there
                    // gets no style.
                    if (attrDef != null) {
                        int count = attrDef.values.length;

                        for (int i = 0; i < count; ++i) {
                            if (val.equals(attrDef.values[i])) {
                                style = attrDef.styles[i];
                                break;
                            }
                        }
                    }

                    if (style != null) {
                        if (spec == null) {
                            spec = new StyleSpec();
                            parser = new StyleParser();
                        } else {
                            // Cleared before reuse so that properties parsed from the previous
                            // value's style do not carry over to this one.
                            spec.clear();
                        }

                        parser.parse(style, implementationURL, doc, spec);

                        String color = null;

                        if (spec.color != null) {
                            color = toHexColor(spec.color);
                        }

                        if (color != null) {
                            propElem.putAttribute(COLOR_ATTR, color);
                        }

                        String backcolor = null;

                        if (spec.backgroundColor != null) {
                            backcolor = toHexColor(spec.backgroundColor);
                        }

                        if (backcolor != null) {
                            propElem.putAttribute(BACKCOLOR_ATTR, backcolor);
                        }

                        String valueStyle = null;

                        // DITAVAL's style attribute holds one value, so the text decoration string
                        // wins, then bold, then italics; a bold italic style without decoration
                        // becomes just "bold".
                        if (spec.textDecoration != null) {
                            valueStyle = spec.textDecoration.string;
                        } else if (spec.fontWeight != null &&
                                   spec.fontWeight.keyword ==
                                       StyleValue.Keyword.BOLD) {
                            valueStyle = "bold";
                        } else if (spec.fontStyle != null &&
                                   spec.fontStyle.keyword ==
                                       StyleValue.Keyword.ITALIC) {
                            valueStyle = "italics";
                        }

                        if (valueStyle != null) {
                            propElem.putAttribute(STYLE_ATTR, valueStyle);
                        }

                        // Change bars only exist on revprop, so ordinary prop elements stop here
                        // after colors and style.
                        if (!revision) {
                            continue;
                        }

                        // Generate DITAVAL/val/revprop/@changebar. Take from
                        // 'style' whatever is suitable.

                        if ((spec.borderTopStyle != null &&
                                 toBorderStyle(spec.borderTopStyle) != null &&
                                 spec.borderTopWidth != null &&
                                 toBorderWidth(spec.borderTopWidth) != null) ||
                            (spec.borderBottomStyle != null &&
                                 toBorderStyle(spec.borderBottomStyle) != null &&
                                 spec.borderBottomWidth != null &&
                                 toBorderWidth(spec.borderBottomWidth) != null)) {
                            // Top and bottom placement not supported.
                        } else if ((spec.borderLeftStyle != null &&
                                 toBorderStyle(spec.borderLeftStyle) != null &&
                                 spec.borderLeftWidth != null &&
                                 toBorderWidth(spec.borderLeftWidth) != null) ||
                             (spec.borderRightStyle == null ||
                                 toBorderStyle(spec.borderRightStyle) == null ||
                                 spec.borderRightWidth == null ||
                                 toBorderWidth(spec.borderRightWidth) == null)) {
                            // Left change bar only when there is a usable
                            // left border and no usable right border.
                            if ((spec.borderRightStyle == null ||
                                    toBorderStyle(spec.borderRightStyle) == null ||
                                    spec.borderRightWidth == null ||
                                    toBorderWidth(spec.borderRightWidth) == null) &&
                                spec.borderLeftStyle != null &&
                                toBorderStyle(spec.borderLeftStyle) != null &&
                                spec.borderLeftWidth != null &&
                                toBorderWidth(spec.borderLeftWidth) != null) {
                                // A border side is usable only when both its style and its width
                                // map to a DITAVAL keyword. This branch runs only for a usable
                                // left border with no usable right one, giving for example
                                // "placement: left; style: solid; width: thin;".
                                StringBuilder buf = new StringBuilder();

                                buf.append("placement: left; style: ");
                                buf.append(toBorderStyle(spec.borderLeftStyle));
                                buf.append("; width: ");
                                buf.append(toBorderWidth(spec.borderLeftWidth));
                                buf.append(';');

                                // The color part is appended only when the border color is an
                                // actual color value; otherwise the change bar keeps its default
                                // color.
                                if (spec.borderLeftColor != null) {
                                    String rgb =
                                        toHexColor(spec.borderLeftColor);

                                    if (rgb != null) {
                                        buf.append(" color: ");
                                        buf.append(rgb);
                                        buf.append(';');
                                    }
                                }

                                propElem.putAttribute(
                                    CHANGEBAR_ATTR, buf.toString());
                            }
                        } else {
                            // Usable right border and no usable left border.
                            StringBuilder buf = new StringBuilder();

                            buf.append("placement: right; style: ");
                            buf.append(toBorderStyle(spec.borderRightStyle));
                            buf.append("; width: ");
                            buf.append(toBorderWidth(spec.borderRightWidth));
                            buf.append(';');

                            if (spec.borderRightColor != null) {
                                String rgb =
                                    toHexColor(spec.borderRightColor);

                                if (rgb != null) {
                                    buf.append(" color: ");
                                    buf.append(rgb);
                                    buf.append(';');
                                }
                            }

                            propElem.putAttribute(
                                CHANGEBAR_ATTR, buf.toString());
                        }
                    }
                }

            } else { // useToFlag == false
                // A prop with att but no val sets the default action for every value of that
                // attribute, so all values are excluded except those re-included by the rules
                // added next.
                Element propElem = new Element(PROP_ELEM);
                valElem.appendChild(propElem);
                propElem.putAttribute(ACTION_ATTR, "exclude");
                propElem.putAttribute(ATT_ATTR, attributeName);

                // With an empty values array only the exclude rule is written, which filters out
                // every value of this attribute.
                for (String val : attr.values) {
                    Element propElem2 = new Element(PROP_ELEM);
                    valElem.appendChild(propElem2);
                    propElem2.putAttribute(ACTION_ATTR, "include");
                    propElem2.putAttribute(ATT_ATTR, attributeName);
                    propElem2.putAttribute(VAL_ATTR, val);
                }
            }
        }

        return doc;
    }

    /**
     * Returns null when the style value holds no color, such as a keyword; callers then omit the
     * corresponding attribute.
     */
    private static String toHexColor(StyleValue sv)
    {
        String rgb = null;
        Color color = sv.color;

        if (color != null) {
            rgb = AWTUtil.toHexString(color);
        }

        return rgb;
    }

    /**
     * Maps only the eight drawable border-style keywords; any other keyword or a non-keyword value
     * gives null, which marks that border side as unusable for a change bar.
     */
    private static String toBorderStyle(StyleValue sv)
    {
        String bs = null;

        if (sv.keyword != null) {
            switch (sv.keyword) {
            case SOLID:
                bs = "solid";
                break;

            case DOTTED:
                bs = "dotted";
                break;

            case DASHED:
                bs = "dashed";
                break;

            case DOUBLE:
                bs = "double";
                break;

            case GROOVE:
                bs = "groove";
                break;

            case RIDGE:
                bs = "ridge";
                break;

            case INSET:
                bs = "inset";
                break;

            case OUTSET:
                bs = "outset";
                break;
            }
        }

        return bs;
    }

    /**
     * Only the keywords thin, medium and thick are accepted; a width given as a length has no
     * keyword here and yields null, so that side is not used for a change bar.
     */
    private static String toBorderWidth(StyleValue sv)
    {
        String bw = null;

        if (sv.keyword != null) {
            switch (sv.keyword) {
            case THIN:
                bw = "thin";
                break;

            case MEDIUM:
                bw = "medium";
                break;

            case THICK:
                bw = "thick";
                break;
            }
        }

        return bw;
    }

}
