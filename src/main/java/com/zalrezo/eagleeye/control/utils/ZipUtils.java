/*
 * Extracts a zip archive into a directory, creating the directory and each entry's parent folders
 * as needed, and copies each file entry through an 8 KB buffer. Entries are handled in the
 * archive's order, and each resolved target, folder or file, goes into the returned list. A folder
 * that cannot be created stops the extraction with an IOException, and entries written before it
 * stay on disk.
 */
package com.zalrezo.eagleeye.control.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Unzips every entry of the zip into dir (made if missing) and returns the files and folders
     * written. Throws IOException when the file is no zip.
     */
    public static List<File> unzipFile(File zip, File dir) throws IOException {
        List<File> written = new ArrayList<>();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The entry name is joined to dir as it is, so a/b.txt lands in dir/a/b.txt.
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("cannot make " + target);
                    }
                } else {
                    // Parent folders are made here because an archive need not list a folder entry
                    // before the files inside it.
                    File parent = target.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot make " + parent);
                    }
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                // Folders and files are both added, so the list holds one File per entry.
                written.add(target);
            }
        }
        return written;
    }
}
