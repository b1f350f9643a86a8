/*
 * Holds a document URL, the URL of its profiling configuration and a boolean flag, all in final
 * fields set once by the constructor.
 */
package com.obdelio.xmleditext.profiling;

import java.net.URL;

/**
 * A profiling configuration selected for a document.
 */
public final class SelectedProfile
{
	public final URL documentURL;
	public final URL profilingURL;
	public final boolean flag;

	public SelectedProfile(URL documentURL, URL profilingURL, boolean flag)
	{
		this.documentURL = documentURL;
		this.profilingURL = profilingURL;
		this.flag = flag;
	}
}
