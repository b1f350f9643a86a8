/*
 * Rewrites a DocBook DOM so that each referenced media file gets a copy in a resource directory
 * beside the output file, and the referencing attribute points at that copy. When the allowed
 * image extensions lack "mml" or "svg", process first saves embedded MathML or SVG into files in
 * that directory and points the elements at them through xml:base. It then walks the tree, matches
 * elements against a flat spec table, and copies each distinct resolved URL once, or converts it
 * when a toolkit can produce an allowed image extension. Extracted files are deleted and every
 * xml:base is stripped only after processResources, because that pass relies on the added bases to
 * resolve the extracted files.
 */
package com.obdelio.xmleditext.assembly;

import com.obdelio.domutil.ConsoleHelper;
import com.obdelio.domutil.DOMUtil;
import com.obdelio.domutil.SaveDocument;
import com.obdelio.util.FileUtil;
import com.obdelio.util.ObjectUtil;
import com.obdelio.util.StringList;
import com.obdelio.util.ThrowableUtil;
import com.obdelio.util.URIComponent;
import com.obdelio.util.URLUtil;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xml.resolve.XMLCatalogs;
import com.obdelio.xmledit.imagetoolkit.ImageConverter;
import com.obdelio.xmledit.imagetoolkit.ImageToolkit;
import com.obdelio.xmledit.imagetoolkit.ImageToolkits;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class ResourceProcessor {
    public final ConsoleHelper console;

	/**
	 * Relative path as given by the caller; it prefixes rewritten attribute values, while
	 * resourceDir is the canonical absolute directory files are written to.
	 */
	private String resourcePath;
	
	private String[] imageExtensions;

	private File resourceDir;

	/**
	 * Maps each resolved URL to the location already assigned to it, so a resource referenced
	 * twice is copied once; recreated on every process call.
	 */
	private HashMap<URL,String> urlToPath;

	/**
	 * Set by checkExtension for the resource currently being handled; null means a plain copy.
	 */
	private ImageConverter imageConverter;

    public ResourceProcessor(ConsoleHelper console) {
		this.console = console;
    }

    public void process(Document doc, String resourcePath, 
	String[] imageExtensions, File file) throws IOException {
	this.resourcePath = resourcePath;
	this.imageExtensions = imageExtensions;
	// Resolved against the output file's directory, e.g. file /out/book.xml with resourcePath
	// "res" gives /out/res.
	this.resourceDir = new File(file.getParentFile(), resourcePath);
	this.resourceDir = resourceDir.getCanonicalFile();

	if (! resourceDir.isDirectory()) {
	    FileUtil.checkedMkdirs(resourceDir);
	}

	Element root = doc.getDocumentElement();
	ArrayList<File> embeddedFiles = null;

	// A null extension list means any image format is accepted, so nothing is extracted and no
	// image is converted.
	if (imageExtensions != null) {
	    // Embedded content is extracted only when its own format is not an accepted extension, so
	    // that it can be converted to one.
	    boolean extractMathML = 
		! StringList.containsIgnoreCase(imageExtensions, "mml");
	    boolean extractSVG = 
		! StringList.containsIgnoreCase(imageExtensions, "svg");

	    if (extractMathML || extractSVG) {
		embeddedFiles = new ArrayList<File>();
		extractAllEmbedded(root, extractMathML, extractSVG, embeddedFiles);
	    }
	}

	urlToPath = new HashMap<URL,String>();
	processResources(root);

	// The extracted files were only sources; processResource has already written copies or
	// conversions under names that skip existing files, so the originals can go. The result of
	// delete is ignored.
	if (embeddedFiles != null) {
	    for (File f : embeddedFiles) {
		f.delete();
	    }
	}

	removeXMLBase(root);
    }

	//--

	private void extractAllEmbedded(Element elem,
	boolean extractMathML, boolean extractSVG, 
	List<File> embeddedFiles) throws IOException {
	// Depth-first walk; an element whose embedded child was extracted is not descended into
	// further.
	boolean processed = false;
	String namespaceURI = elem.getNamespaceURI();
	String localName = elem.getLocalName();

	if (Namespace.DOCBOOK.uri.equals(namespaceURI)) {
	    String resourceDirURL = 
		FileUtil.fileToURL(resourceDir).toExternalForm();
	    // A directory URL ends in a slash, so a relative fileref resolves inside resourceDir
	    // rather than beside it.
	    assert (resourceDirURL.endsWith("/"));

	    if ("imagedata".equals(localName)) {
		Element embeddedElem;

		if (extractMathML && 
		(embeddedElem = getMathMLChild(elem)) != null) {
		    String fileref = extractMathML(embeddedElem, embeddedFiles);

		    elem.removeChild(embeddedElem);
		    elem.setAttributeNS(null, "fileref", fileref);
		    // The base points at resourceDir, where the extracted file was saved, so that
		    // processResources resolves fileref to that file.
		    elem.setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:base", 
			resourceDirURL);
		    processed = true;
		    
		} else if (extractSVG && 
		((embeddedElem = getSVGChild(elem)) != null)) {
		    String fileref = extractSVG(embeddedElem, embeddedFiles);

		    elem.removeChild(embeddedElem);
		    elem.setAttributeNS(null, "fileref", fileref);
		    elem.setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:base", 
			resourceDirURL);
		    processed = true;
		}
	    } else if (localName.endsWith("equation")) {
		Element embeddedElem;

		if (extractMathML && 
		((embeddedElem = getMathMLChild(elem)) != null)) {
		    String fileref = extractMathML(embeddedElem, embeddedFiles);

		    Document doc = elem.getOwnerDocument();
		    Element mediaObject = doc.createElementNS(Namespace.DOCBOOK.uri, 
			localName.startsWith("inline") ? 
			"db:inlinemediaobject" : "db:mediaobject");
		    Element imageObject = doc.createElementNS(Namespace.DOCBOOK.uri, 
			"db:imageobject");
		    mediaObject.appendChild(imageObject);
		    Element imageData = doc.createElementNS(Namespace.DOCBOOK.uri, 
			"db:imagedata");
		    imageData.setAttributeNS(null, "fileref", fileref);
		    imageData.setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:base", 
			resourceDirURL);
		    imageObject.appendChild(imageData);

		    // The media object takes the math element's place, so content around it keeps its
		    // order.
		    elem.replaceChild(mediaObject, embeddedElem);

		    processed = true;
		}
	    }
	}

	//--

	if (processed) {
	    return;
	}

	Node child = elem.getFirstChild();

	while (child != null) {
	    Node next = child.getNextSibling();

	    if (child.getNodeType() == Node.ELEMENT_NODE) {
		extractAllEmbedded((Element) child, extractMathML, extractSVG,
		    embeddedFiles);
	    }
	    
	    child = next;
	}
    }

    private static Element getMathMLChild(Element elem) {
	return DOMUtil.getChildElementByName(elem, Namespace.MATHML.uri, "math");
    }

    private static Element getSVGChild(Element elem) {
	return DOMUtil.getChildElementByName(elem, Namespace.SVG.uri, "svg");
    }

    private String extractSVG(Element embeddedElem, List<File> embeddedFiles) 
    throws IOException {
	return extractEmbedded(embeddedElem, "svg", embeddedFiles);
    }

    private String extractMathML(Element embeddedElem, List<File> embeddedFiles) 
    throws IOException {
	return extractEmbedded(embeddedElem, "mml", embeddedFiles);
    }

    private String extractEmbedded(Element embeddedElem, String extension, List<File> embeddedFiles) 
    throws IOException {
	// Numbered by the shared list size, so MathML and SVG share one counter, e.g. the third
	// extraction is named __EMBED2__.svg.
	String filename = 
	    "__EMBED" + Integer.toString(embeddedFiles.size()) + "__." + extension;
	File file = new File(resourceDir, filename);
	console.info(Msg.msg("extractingEmbedded", 
		extension + ":" + embeddedElem.getLocalName(), file));
	
	Document doc = DOMUtil.newDocument();
	// Imported into a fresh document so it can be saved as a standalone file before the caller
	// removes the original.
	embeddedElem = (Element) doc.importNode(embeddedElem, true);
	doc.appendChild(embeddedElem);
	
	SaveDocument.save(doc, file);
	
	embeddedFiles.add(file);

	// Returned in quoted form because it is stored as a URI reference in fileref.
	return URIComponent.quotePath(filename);
    }

	//-------------------------------------------------------------------

	private static final String[] RESOURCE_SPECS = {
	    "image", Namespace.DOCBOOK.uri, "imagedata",
	    null, "fileref", "fileref",

	    "image", Namespace.SVG.uri, "image", 
	    Namespace.XLINK.uri, "href", "xlink:href",

	    "text", Namespace.DOCBOOK.uri, "textdata",
	    null, "fileref", "fileref",

	    "audio", Namespace.DOCBOOK.uri, "audiodata",
	    null, "fileref", "fileref",

	    "video", Namespace.DOCBOOK.uri, "videodata",
	    null, "fileref", "fileref",
	};

	/**
	 * RESOURCE_SPECS is read in rows of six: resource type, element namespace, element local name,
	 * attribute namespace, attribute local name, and the qualified attribute name used in warnings
	 * and when rewriting, e.g. "xlink:href" for SVG image.
	 */
	private static final int RESOURCE_SPEC_COUNT = RESOURCE_SPECS.length;
	
    private void processResources(Element elem) throws IOException {
        String namespaceURI = elem.getNamespaceURI();
        String localName = elem.getLocalName();
		
		// The first row matching both element name and namespace is used; the break stops the scan
		// after it.
		for (int i = 0; i < RESOURCE_SPEC_COUNT; i += 6) {
		    String localNameSpec = RESOURCE_SPECS[i + 2];
		    if (localName.equals(localNameSpec)) {
			String namespaceURISpec = RESOURCE_SPECS[i + 1];
			if (ObjectUtil.equals(namespaceURI, namespaceURISpec)) {
			    String attrNamespace = RESOURCE_SPECS[i + 3];
			    String attrLocalName = RESOURCE_SPECS[i + 4];
			    String value = 
				DOMUtil.getNonEmptyAttribute(elem, 
				    attrNamespace, attrLocalName);

			    if (value != null) {
				URL url = null;

				// A reference that a catalog resolves leaves url non-null, so the whole block
				// below is skipped and the attribute stays unchanged.
				try {
				    url = XMLCatalogs.resolveURI(value, null);
				} catch (MalformedURLException ignored) {
				}

				if (url == null) {
				    try {
					// Otherwise the value is resolved against the element's base URL, which is the
					// xml:base set for extracted files.
					url = URLUtil.createURL(DOMUtil.getBaseURL(elem), value);
				    } catch (MalformedURLException ignored) {
				    }

				    attrLocalName = RESOURCE_SPECS[i + 5];

				    if (url == null) {
					console.warning(elem, 
					    Msg.msg("invalidAttribute", value, attrLocalName));
				    } else {
					String resourceType = RESOURCE_SPECS[i];

					String location = processResource(elem, url, resourceType);
					if (location == null) {
					    console.warning(elem, 
						Msg.msg("cannotProcessResource", 
						    URLUtil.toLabel(url)));
					} else if (! location.equals(value)) {
					    elem.setAttributeNS(attrNamespace, 
						attrLocalName, location);
					}
				    }
				}
			    }
			    break;
			}
		    }
		}

		//--

		Node child = elem.getFirstChild();

		while (child != null) {
		    if (child.getNodeType() == Node.ELEMENT_NODE) {
			processResources((Element) child);
	    }
	    
	    child = child.getNextSibling();
	}
	}

	//--

	private String processResource(Element elem, URL resourceURL, String resourceType) throws IOException {
		String newPath;

		// Text data is not copied; the attribute becomes the absolute resolved URL.
		if ("text".equals(resourceType)) {
			// Not copied.
			return resourceURL.toExternalForm();
		}

		// A cache hit skips checkExtension, so no converter decision is made for repeated URLs.
		newPath = urlToPath.get(resourceURL);
		if (newPath != null) {
			return newPath;
		}

		String filename = URLUtil.getBaseName(resourceURL);
		if (filename == null) {
		    return null;
		}

		File newFile = null;
		// e.g. "photo.tiff" splits into basename "photo" and extension "tiff".
		String basename = FileUtil.setExtension(filename, null);
		String extension = FileUtil.getExtension(filename);
		extension = checkExtension(extension, resourceType);

		// Tries photo.png, photo-2.png, photo-3.png and so on, since i=1 yields "-2"; if all 1000
		// candidates exist, the last one, photo-1000.png, is overwritten.
		for (int i = 0; i < 1000; ++i) {
			filename = joinBaseName(basename, i, extension);
			newPath = joinPath(resourcePath, filename);
			newFile = new File(resourceDir, filename);

			if (! newFile.isFile()) {
				break;
			}
		}

		// imageConverter was set by the checkExtension call just above, for this resource only.
		if (imageConverter == null) {
		    copyResource(resourceURL, newFile, console);
		} else {
		    convertImage(imageConverter, resourceURL, newFile, console);
		}

		// newPath was joined with the platform separator, so it is normalized before being used as
		// a URI.
		String newLocation = filePathToLocation(newPath);
		urlToPath.put(resourceURL, newLocation);
		
		return newLocation;
	}

	private static String filePathToLocation(String path) {
		// On platforms with a backslash separator, e.g. "res\photo.png" becomes "res/photo.png".
		if (File.separatorChar != '/') {
			if (path.indexOf(File.separatorChar) >= 0) {
				path = path.replace(File.separatorChar, '/');
			}
		}

		return URIComponent.quoteFullPath(path);
	}

	//--

	private String checkExtension(String extension, String resourceType) throws IOException {
		// Reset first so that a converter chosen for an earlier resource is never reused.
		imageConverter = null;

		// Only images are considered for conversion, and only when their extension is not already
		// accepted.
		if ("image".equals(resourceType) && imageExtensions != null && 
		    !StringList.containsIgnoreCase(imageExtensions, extension)) {
			String initialExtension = extension;
			ImageToolkit[] toolkits = ImageToolkits.getAll();

			// These files are never created; their names only carry extensions for the toolkits to
			// match.
			File from = new File("x." + extension);

			// The caller's extension order is the preference order, and within it the first
			// toolkit offering a converter wins.
			for (String newExtension : imageExtensions) {
				File to = new File("y." + newExtension);

				for (ImageToolkit kit : toolkits) {
					ImageConverter converter = kit.getImageConverter(from, to);
					if (converter != null) {
						imageConverter = converter;
						return newExtension;
					}
				}
			}

			// With no converter available the original extension is kept and the image is copied
			// unchanged.
			return initialExtension;
		}

		return extension;
	}

	private static String joinBaseName(String basename, int i, String extension) {
		StringBuilder buf = new StringBuilder(basename);
		
		if (i > 0) {
			buf.append('-');
			buf.append(Integer.toString(1 + i));
		}

		if (extension != null) {
			buf.append('.');
			buf.append(extension);
		}

		return buf.toString();
	}

	private static String joinPath(String parent, String leaf) {
		if (parent != null) {
			StringBuilder buf = new StringBuilder(parent);

			// Avoids a doubled separator when resourcePath already ends with one.
			if (! parent.endsWith(File.separator)) {
				buf.append(File.separatorChar);
			}

			buf.append(leaf);
			return buf.toString();
		} else {
			return leaf;
		}
	}

	//--

	private static void copyResource(URL from, File to, ConsoleHelper console) throws IOException {
		console.info(Msg.msg("copyingResource", URLUtil.toLabel(from), to));
		FileUtil.copyFile(from, to);
	}

	private static void convertImage(ImageConverter converter, URL from, File to, 
	ConsoleHelper console) throws IOException {
		console.info(Msg.msg("convertingImage", URLUtil.toLabel(from), to));

		// A URL that maps to a local file is converted in place; otherwise it is first copied to a
		// temporary file in the target directory, keeping its extension.
		File f = URLUtil.urlToFile(from);
		boolean temporaryFile = false;

		try {
			if (f == null) {
				f = File.createTempFile("__RP", "." + URLUtil.getExtension(from), 
					to.getParentFile());
				temporaryFile = true;
				FileUtil.copyFile(from, f);
			}

			converter.convertImage(f, to, StringList.EMPTY_LIST, console);
		} catch (Exception e) {
			// Any failure, including the temporary copy, is reported as an IOException naming the
			// source, target and reason.
			throw new IOException(Msg.msg("cannotConvertImage", 
				URLUtil.toLabel(from), to, ThrowableUtil.reason(e)));
		} finally {
			// The temporary copy is deleted whether or not conversion succeeded.
			if (temporaryFile && f != null) {
				f.delete();
			}
		}
	}

	//--

	// Removes all xml:base attributes, including those added to resolve
	// the extracted embedded files.
	private static void removeXMLBase(Element elem) {
        elem.removeAttributeNS("http://www.w3.org/XML/1998/namespace", "base");

		Node child = elem.getFirstChild();

		while (child != null) {
		    if (child.getNodeType() == Node.ELEMENT_NODE) {
				removeXMLBase((Element) child);
			}
	    
		    child = child.getNextSibling();
		}
	}
};
