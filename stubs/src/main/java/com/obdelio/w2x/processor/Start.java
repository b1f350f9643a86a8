/* Stand-in for the converter's plug-in loader: finding the plug-in folders. */
package com.obdelio.w2x.processor;

import com.obdelio.util.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class Start
{
    /** Each subfolder of baseDir holding .jar files: the folder, its jar URLs and its name. */
    @SuppressWarnings("unchecked")
    public static void scanPluginDirs(File baseDir, List dirs, List urls, List entries)
    {
        File[] subdirs = (baseDir == null) ? null : baseDir.listFiles(File::isDirectory);
        if (subdirs == null) {
            return;
        }
        Arrays.sort(subdirs);
        for (File dir : subdirs) {
            File[] jars = dir.listFiles((parent, name) -> name.endsWith(".jar"));
            if (jars != null && jars.length > 0) {
                dirs.add(dir);
                entries.add(dir.getName());
                for (File jar : jars) {
                    urls.add(FileUtil.fileToURL(jar));
                }
            }
        }
    }
}
