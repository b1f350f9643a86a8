/*
 * Runs one of three modes chosen by args[0]. With "profiles", it writes the implementation
 * documents of a DITA profile set and an XSLT profile set, both built from the same definitions
 * and profiles, into a folder. With "profilingoptions", it stores the URLs given as
 * selectedProfiles, shows the ProfilingOptions sheet in a dialog, copies it back into the
 * preferences on OK, and prints the list. With any other word, it prints what a style editor
 * returns for a p element's style attribute starting at "color: red". Every mode ends in
 * System.exit(0).
 */
package com.obdelio.xmleditext.profiling;

import com.obdelio.util.Preferences;
import com.obdelio.xml.doc.Constants;
import com.obdelio.xml.doc.Document;
import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xmleditext.profiling.dita.DITAProfileSet;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JOptionPane;

/**
 * Plays the host's profiling configuration:
 * ProfilingExample profiles folder | profilingoptions documentURL profilingURL ... | styleeditor
 */
public final class ProfilingExample
{
    public static void main(String[] args) throws Exception
    {
        switch (args[0]) {
        case "profiles":
            // File.toURI ends a URL with "/" only when the directory exists at that moment, so
            // creating it first makes base a folder URL. createDirectories does nothing when the
            // folder is already there.
            Files.createDirectories(Path.of(args[1]));
            URL base = new File(args[1]).getAbsoluteFile().toURI().toURL();
            for (ProfileSet set : new ProfileSet[] {
                    new DITAProfileSet(definitions(), profiles(), null, null, null),
                    new ExampleXSLTProfileSet(definitions(), profiles()) }) {
                // Each implementation document carries its own URL in SOURCE_URL_PROPERTY.
                // Path.of(url.toURI()) needs a file: URL, and any other scheme throws.
                for (Document doc : set.doCreateImplementations(base)) {
                    URL url = (URL) doc.getProperty(Constants.SOURCE_URL_PROPERTY);
                    Files.writeString(Path.of(url.toURI()), doc.toXML());
                    System.out.println("Wrote " + url);
                }
            }
            break;
        case "profilingoptions":
            Preferences preferences = new Preferences();
            // Every argument after the mode becomes one URL, and a malformed one throws before any
            // dialog appears.
            URL[] urls = new URL[args.length - 1];
            for (int i = 1; i < args.length; ++i) {
                urls[i - 1] = new URL(args[i]);
            }
            preferences.putURLs("selectedProfiles", urls);
            ProfilingOptions sheet = new ProfilingOptions();
            // The pane is asked for before fillPane runs, and the later getPane call hands it to
            // the dialog.
            sheet.getPane();
            sheet.fillPane(preferences);
            if (JOptionPane.showConfirmDialog(null, sheet.getPane(), sheet.title,
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                // On Cancel nothing is copied back, so the line below prints the URLs from the
                // command line.
                sheet.validatePane(preferences);
            }
            System.out.println(Arrays.toString(preferences.getURLs("selectedProfiles", null)));
            break;
        default:
            Document doc = new Document();
            doc.putProperty(Constants.SOURCE_URL_PROPERTY, new URL("file:///tmp/doc.xml"));
            Element p = new Element(name("p"));
            doc.appendChild(p);
            // createEditor gets null for its first and last arguments.
            System.out.println(new StyleEditorFactory().createEditor(null, p, name("style"), null)
                               .editValue("color: red"));
        }
        // Ends the JVM even when the dialog has left AWT threads running.
        System.exit(0);
    }

    private static Name name(String localPart)
    {
        return Name.get(Namespace.NONE, localPart);
    }

    /**
     * In each definition the values and the style strings line up by index: "novice" goes with
     * "color: red; font-weight: bold", and each platform value goes with null. The last argument
     * is ',' for platform and (char) 0 for the other two.
     */
    private static AttributeDefinitions definitions()
    {
        return new AttributeDefinitions(new AttributeDefinition[] {
            new AttributeDefinition(name("audience"), new String[] { "novice", "expert" },
                new String[] { "color: red; font-weight: bold",
                               "background-color: #ff0; text-decoration: underline" }, (char) 0),
            new AttributeDefinition(name("platform"), new String[] { "linux", "windows" },
                new String[] { null, null }, ','),
            new AttributeDefinition(name("rev"), new String[] { "1.0", "2.0" },
                new String[] { "border-left: thin solid blue", "border-right: medium dashed" },
                (char) 0) });
    }

    private static Profile[] profiles()
    {
        return new Profile[] {
            new Profile("filter", new AttributeUse[] {
                new AttributeUse(name("platform"), new String[] { "linux", "windows" }, false),
                new AttributeUse(name("product"), new String[] { "a", "b" }, false) }),
            new Profile("flag", new AttributeUse[] {
                new AttributeUse(name("audience"), new String[] { "novice", "expert" }, true) }),
            new Profile("revisions", new AttributeUse[] {
                new AttributeUse(name("rev"), new String[] { "1.0", "2.0" }, true) }) };
    }

    /** The four getters that a document type's configuration supplies in the host. */
    private static final class ExampleXSLTProfileSet extends XSLTProfileSet
    {
        ExampleXSLTProfileSet(AttributeDefinitions attributes, Profile[] profiles)
        {
            super(attributes, profiles, null, null, null);
        }

        /**
         * These match the local parts of the three attributes in definitions().
         */
        protected String[] getProfilingAttributeNames()
        {
            return new String[] { "audience", "platform", "rev" };
        }

        /**
         * As java.util.Formatter patterns, "%s" takes a string, and "%d" with index 1 gives
         * "profile.attribute1.name" or "profile.attribute1.value".
         */
        protected String getParameterFormat() { return "profile.%s"; }

        protected String getNameParameterFormat() { return "profile.attribute%d.name"; }

        protected String getValueParameterFormat() { return "profile.attribute%d.value"; }
    }
}
