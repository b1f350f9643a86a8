/*
 * Shows the stored pairs of a document URL and its profiling URL in a list, and lets the user
 * remove one entry or clear them all. fillPane reads the flat URL array under "selectedProfiles"
 * two at a time into SelectedProfile entries. validatePane flattens the list back into the same
 * even-length layout and stores it. The fields are assigned only in createPane, so the other
 * methods need it to have run first. Each method that changes the list or its selection also
 * updates both buttons: remove is enabled only with a selection, and clear only while entries
 * remain.
 */
package com.obdelio.xmleditext.profiling;

import com.obdelio.guiutil.AWTUtil;
import com.obdelio.guiutil.DialogUtil;
import com.obdelio.guiutil.HintLabel;
import com.obdelio.guiutil.PreferencesSheet;
import com.obdelio.guiutil.PreferencesSheetPane;
import com.obdelio.guiutil.ZebraRenderer;
import com.obdelio.util.Preferences;
import com.obdelio.util.URIComponent;
import com.obdelio.util.URLUtil;
import com.obdelio.util.XMLText;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ProfilingOptions extends PreferencesSheet
{
	public ProfilingOptions()
	{
            super("easyProfiling", Msg.msg("easyProfiling"));
	}

	protected PreferencesSheetPane createPane()
	{
		PreferencesSheetPane pane = 
			new PreferencesSheetPane(new GridBagLayout());

		// One constraints object is changed step by step between adds, so each component inherits
		// every setting the block before it did not reset; reordering these blocks changes the
		// layout.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets.top = 5;
		constraints.insets.left = 5;
		constraints.insets.right = 5;

                HintLabel label = new HintLabel(Msg.msg("requireReopenDocuments"));
                constraints.gridx = 0;
                constraints.gridy = 0;
                // The hint spans both columns: the list column and the button column.
                constraints.gridwidth = 2;
                constraints.anchor = GridBagConstraints.CENTER;
                pane.add(label, DialogUtil.px(constraints));

                JLabel label1 = new JLabel(Msg.msg("entries"));
                constraints.gridy += 1;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.insets.top = 20;
                pane.add(label1, DialogUtil.px(constraints));

                // Both buttons share this listener, which dispatches on the action command strings
                // set on each button below.
                ActionListener actionListener = new ActionListener()
                {
	                public void actionPerformed(ActionEvent e)
			{
	                	String cmd = e.getActionCommand();

	                	if ("removeEntry".equals(cmd))
	                	{
	                		removeEntry();
	                	}
				else if ("clearEntries".equals(cmd))
				{
					clearEntries();
				}
			}
                };

                entryListModel = new DefaultListModel<SelectedProfile>();
                entryList = new JList<SelectedProfile>(entryListModel);
                entryList.setFont(AWTUtil.pxDeriveFont(pane.getFont(), Font.PLAIN, -1));
                entryList.setCellRenderer(new EntryRenderer());
                // Single selection lets removeEntry work with one index from getSelectedIndex.
                entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                entryList.setVisibleRowCount(9); 
                entryList.addListSelectionListener(new ListSelectionListener()
                {
                        public void valueChanged(ListSelectionEvent e)
			{
				// Intermediate events fire while a selection is still changing; only the final one
				// updates the button.
				if (e.getValueIsAdjusting())
				{
					return;
				}

				// removeEntryButton is created further down, but this runs only on selection
				// events, after createPane has set it.
				removeEntryButton.setEnabled
					(entryList.getSelectedIndex() >= 0);
                        }
                });

                JScrollPane scrollPane = DialogUtil.createScrollPane(entryList);

                constraints.gridy += 1;
		constraints.gridwidth = 1;
		// Spanning two rows lets the two buttons stack beside the list in the next column.
		constraints.gridheight = 2; 
                constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.insets.top = 2;
		// The right inset is zero so the gap to the buttons comes only from their left inset of 2.
		constraints.insets.right = 0; 
		constraints.insets.bottom = 5;
                pane.add(scrollPane, DialogUtil.px(constraints));

                removeEntryButton = new JButton(Msg.msg("removeEntry"));
                removeEntryButton.setActionCommand("removeEntry");
                removeEntryButton.addActionListener(actionListener);

                // The buttons go one column right, one row high, with no extra width; fill, anchor
                // and bottom inset carry over.
                constraints.gridx += 1;
		constraints.gridheight = 1; 
                constraints.weightx = 0;
                constraints.insets.left = 2;
		constraints.insets.right = 5; 
                pane.add(removeEntryButton, DialogUtil.px(constraints));

                clearEntriesButton = new JButton(Msg.msg("clearEntries"));
                clearEntriesButton.setActionCommand("clearEntries");
                clearEntriesButton.addActionListener(actionListener);

                // Same column, one row down, so clear sits under remove with the same settings.
                constraints.gridy += 1;
                pane.add(clearEntriesButton, DialogUtil.px(constraints));

		return pane;
	}

	/**
	 * Renders a SelectedProfile as two HTML lines: a bold short label of the document URL, then
	 * the profiling URL with its fragment or query kept whole. Any other value is passed on
	 * unchanged.
	 */
	private static final class EntryRenderer extends ZebraRenderer
	{
		public Component getListCellRendererComponent(
			JList<?> list, Object value, 
			int index, boolean isSelected, boolean cellHasFocus)
		{
			if (value != null && value instanceof SelectedProfile)
			{
				SelectedProfile profile = (SelectedProfile) value;

				StringBuilder builder = new StringBuilder();
				builder.append("<html><b>");

				final int MAX_LABEL_LEN = 50;

				XMLText.escapeXML(
					URLUtil.toShortLabel(profile.documentURL, MAX_LABEL_LEN), 
					builder);
		
				builder.append("</b><br>");
				int labelLen = MAX_LABEL_LEN;

				// The "#" part is preferred; the query is used only when there is no non-empty
				// ref.
				String fragment = profile.profilingURL.getRef();
				int separator = '#';
		
				if (fragment == null || fragment.length() == 0)
				{
					fragment = profile.profilingURL.getQuery();
					separator = '?';

					if (fragment == null || fragment.length() == 0)
					{
						fragment = null;
					} 
				}

				URL url = profile.profilingURL;

				// The base is shortened with a smaller budget so base, separator and fragment
				// together stay near 50 characters. For a decoded fragment "a=1&b=2", labelLen =
				// 50 - 8 = 42. For a 20-character fragment, 50 - 21 = 29, which is raised to the
				// floor of 40.
				if (fragment != null)
				{
					String s = url.toExternalForm();
					// Cut at the first separator so the shortening only applies to the base. If the
					// cut string is not a valid URL, url stays the full profiling URL.
					int i = s.indexOf(separator);

					if (i >= 0)
					{
						try
						{
							url = new URL(s.substring(0, i));
						}
						catch (MalformedURLException ignored)
						{
						}
					}

					// The length is measured after decoding, so the budget counts the characters
					// actually shown.
					fragment = URIComponent.decode(fragment); 
					labelLen -= fragment.length() + 1;

					if (labelLen < 40)
					{
						labelLen = 40;
					}
				}

				// Every text piece is escaped because the cell text is parsed as HTML.
				XMLText.escapeXML(
					URLUtil.toShortLabel(url, labelLen), builder);

				if (fragment != null)
				{
					// separator is an int only so indexOf can take it; cast back to print the
					// character.
					builder.append((char) separator);
					XMLText.escapeXML(fragment, builder); 
				}

				// The HTML string replaces the value so the superclass renders markup instead of
				// the object.
				value = builder.toString();
			} 

			super.getListCellRendererComponent(
				list, value, index, isSelected, cellHasFocus);
			return this;
		} 
	} 

        public void removeEntry()
	{
                int idx = entryList.getSelectedIndex();

		if (idx < 0)
		{
			return;
		}
	
		// After removal nothing is selected, so remove is disabled; clear stays enabled only while
		// entries remain.
		entryListModel.removeElementAt(idx);
                entryList.clearSelection();
		entryList.ensureIndexIsVisible(idx);
                removeEntryButton.setEnabled(false);
		clearEntriesButton.setEnabled(entryListModel.getSize() > 0);
	}
	
	public void clearEntries()
	{
                // Does nothing when the list is already empty.
                if (entryListModel.getSize() > 0)
		{
			entryListModel.removeAllElements();
                        entryList.clearSelection();
			entryList.ensureIndexIsVisible(0);
                        removeEntryButton.setEnabled(false);
			clearEntriesButton.setEnabled(false);
		}
	}

	public void focusPane()
	{
		entryList.requestFocus();
	}

	public void fillPane(Preferences prefs)
	{
		// The model is emptied first so refilling never duplicates entries.
		entryListModel.removeAllElements();

		URL[] urls = prefs.getURLs("selectedProfiles", null);

		if (urls != null)
		{
			// len is rounded down to even, so a trailing unpaired URL is ignored; for example,
			// five URLs give two entries.
			int len = 2 * (urls.length / 2);

			for (int i = 0; i < len; i += 2)
			{
				entryListModel.addElement
					(new SelectedProfile(
						urls[i], urls[i + 1], false));
			}
		}

                entryList.clearSelection();
		entryList.ensureIndexIsVisible(0);
                removeEntryButton.setEnabled(false);
		clearEntriesButton.setEnabled(entryListModel.getSize() > 0);
	}

	/**
	 * Writes the current entries back as document URL, profiling URL pairs in list order; an empty
	 * list stores a zero-length array. It returns true, so this sheet never blocks validation.
	 */
	public boolean validatePane(Preferences prefs)
	{
		int len = entryListModel.getSize();
		URL[] urls = new URL[2 * len];

		for (int i = 0; i < len; ++i)
		{
			SelectedProfile profile = entryListModel.getElementAt(i);
			urls[2 * i] = profile.documentURL;
			urls[2 * i + 1] = profile.profilingURL;
		}

		prefs.putURLs("selectedProfiles", urls);
		return true;
        }

        private DefaultListModel<SelectedProfile> entryListModel;
        private JList<SelectedProfile> entryList;
        private JButton removeEntryButton;
        private JButton clearEntriesButton; 
}
