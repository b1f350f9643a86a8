/* Stand-in for the maker's XML name package: a namespace, one shared instance per URI. */
package com.obdelio.xml.name;

public final class Namespace
{
    public static final Namespace NONE = new Namespace("");
    public static final Namespace XML = new Namespace("http://www.w3.org/XML/1998/namespace");
    public static final Namespace DOCBOOK = new Namespace("http://docbook.org/ns/docbook");
    public static final Namespace MATHML = new Namespace("http://www.w3.org/1998/Math/MathML");
    public static final Namespace SVG = new Namespace("http://www.w3.org/2000/svg");
    public static final Namespace XLINK = new Namespace("http://www.w3.org/1999/xlink");

    public final String uri;

    private Namespace(String uri)
    {
        this.uri = uri;
    }
}
