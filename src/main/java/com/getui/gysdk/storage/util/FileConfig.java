/*
 * Reads and writes flat key=value text files. load parses one pair per line into a HashMap, and
 * save writes a HashMap back one pair per line in UTF-8. Both close their stream through
 * IoUtil.close in finally, whether or not the work failed.
 */
package com.getui.gysdk.storage.util;

import com.getui.gysdk.util.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * A file of key=value lines.
 */
public final class FileConfig {

    /**
     * The file's pairs; empty when it can't be read.
     */
    public static HashMap<String, String> load(String path, String charset) {
        HashMap<String, String> map = new HashMap<String, String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset));
            String line;
            while ((line = reader.readLine()) != null) {
                // The key ends at the first '=', so a value may itself contain '='. For example,
                // "a=b=c" gives the key "a" and the value "b=c".
                int split = line.indexOf('=');
                // split > 0 skips lines without '=' and lines that start with it, which would have
                // an empty key. When a key repeats, the later line's value wins.
                if (split > 0) {
                    map.put(line.substring(0, split), line.substring(split + 1));
                }
            }
        } catch (Exception ignore) {
        } finally {
            IoUtil.close(reader);
        }
        return map;
    }

    /**
     * Writes the pairs in UTF-8, replacing the file; false when it can't be written.
     */
    public static boolean save(String path, HashMap<String, String> map) {
        Writer writer = null;
        try {
            File file = new File(path);
            // A bare file name has no parent, so getParentFile is null and the
            // NullPointerException ends as false. The result of mkdirs is not checked, so a folder
            // that can't be made shows up as the open failing.
            file.getParentFile().mkdirs();
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Entries are written in the HashMap's iteration order, not the order in which
                // they were put in.
                writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtil.close(writer);
        }
    }
}
