/*
 * Writes one line of text to a path, creating missing parent folders first. Any exception is
 * printed and turned into a false return.
 */
package com.dalretix.repair.util.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

// File helpers.
public class FileUtil {

    // Writes text plus a newline (appending or replacing) in UTF-8, creating parent folders. False on failure.
    public static boolean writeFile(String path, String text, boolean append) {
        try {
            File file = new File(path);
            // The mkdirs result is ignored. A bare file name has no parent, so getParentFile
            // returns null here, and the catch reports that as false.
            file.getParentFile().mkdirs();
            // try-with-resources closes and flushes the writer before true is returned.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
                writer.write(text + "\n");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
