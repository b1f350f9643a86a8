/*
 * Supplies the attribute-setting command with a style editor dialog, titled from the attribute
 * prompt for the element and name, bound to the element and its base URL, with a fixed help id.
 */
package com.obdelio.xmleditext.profiling;

import com.obdelio.guiutil.DialogUtil;
import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.validate.DataType;
import com.obdelio.xmledit.cmd.attribute.EditAttribute;
import com.obdelio.xmledit.cmd.attribute.SetAttribute;
import com.obdelio.xmleditapp.app.part.StyleEditor;

import java.awt.Component;

public final class StyleEditorFactory implements SetAttribute.EditorFactory
{
	public SetAttribute.Editor createEditor(
		Component owner, Element element, Name name, DataType dataType)
	{
		String title = EditAttribute.prompt(element, name);

		StyleEditor editor = new StyleEditor(
			owner, 
			DialogUtil.dialogTitle(title), // title
			true,
			false,
			element.getBaseURL(), element);
		editor.setHelpId("profiling_cssStyleEditor");

		return editor;
	} 
}
