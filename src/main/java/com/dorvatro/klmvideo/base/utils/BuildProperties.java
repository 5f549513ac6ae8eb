/*
 * Loads build.prop from the system root directory into memory. Every newInstance call reads the
 * file again, while getProperty only reads the loaded values.
 */
package com.dorvatro.klmvideo.base.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** The system's build.prop, read once (IOException when it cannot be read). */
public class BuildProperties {
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // The stream is closed even when load throws, and that IOException still reaches the
            // caller of newInstance.
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
