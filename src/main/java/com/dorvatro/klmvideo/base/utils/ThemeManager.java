/*
 * Builds drawables from a downloaded theme pack and falls back to the bundled resources. The pack
 * folder is the external Downloads directory plus "theme/" plus the name saved under
 * "theme_dir_name_key" by DownloadCompleteReceiver2. The single instance owns that receiver, which
 * reads its taskId, mFileName and themeDirName. isThemeResourceAvailable records the found file in
 * the static resourceFileName, and loadThemeDrawable reads it right after, so the check and the
 * read must stay back to back.
 */
package com.dorvatro.klmvideo.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeManager {

    private static ThemeManager sInstance;

    /**
     * Ends with a separator so it can be joined directly with a file or folder name.
     */
    static final String themeDirPrefix = "theme" + File.separator;

    /**
     * With find(), this matches any URL containing a '?' inside a run of non-space characters,
     * which getUrlSuffix uses to detect a query string.
     */
    private static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    private BroadcastReceiver receiver = new DownloadCompleteReceiver2(this);

    /**
     * Download id that the receiver filters on; -1 until it is assigned.
     */
    long taskId = -1L;

    private static String resourceFileName;

    String mFileName;
    String themeDirName;

    /**
     * Returns null when the file cannot be opened, which loadThemeDrawable treats as a signal to
     * use the bundled drawable.
     */
    private static InputStream openFileStream(String filePath) {
        File file = new File(filePath);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Tries name.png first and then name.9.png, and each must exist with a non-zero length; on
     * success the chosen name goes into resourceFileName, and on failure that field is left
     * unchanged.
     */
    private static boolean isThemeResourceAvailable(String name) {
        String path = getThemeDirPath();
        String ext = ".png";
        File file = new File(path, name + ext);
        Logger.d("tester", "..file path = " + file.getAbsolutePath());
        Logger.d("tester", "exists = " + file.exists() + "; length = " + file.length());
        if (!file.exists() || file.length() <= 0) {
            ext = ".9.png";
            file = new File(path, name + ext);
            if (!file.exists() || file.length() <= 0) {
                return false;
            }
        }
        resourceFileName = name + ext;
        return true;
    }

    /**
     * The && chain stops at the first missing file, so true only when all eight icons are present;
     * names come from getResourceName, which needs the main activity.
     */
    public static boolean areTabIconsAvailable() {
        return isThemeResourceAvailable(getResourceName(R.drawable.home_normal)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.home_selected)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.attention_normal)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.attention_selected)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.discovery_normal)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.discovery_selected)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.mine_normal)) &&
                isThemeResourceAvailable(getResourceName(R.drawable.mine_selected));
    }

    @NonNull
    private static String getThemeDirPath() {
        return KLMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + themeDirPrefix +
                SPUtils.getInstance().getString("theme_dir_name_key");
    }

    public boolean isThemeDirUnset() {
        String themeDirName = SPUtils.getInstance().getString("theme_dir_name_key", "");
        return TextUtils.isEmpty(themeDirName);
    }

    /**
     * Hashes everything after the last '/', query included; for ".../a.zip?v=2" it hashes
     * "a.zip?v=2".
     */
    public static String getUrlFileMd5(String url) {
        String newString = url.substring(url.lastIndexOf("/") + 1);
        return CommonUtils.md5(newString);
    }

    /**
     * With a '?', this returns the part between the first and second '.' of the last segment
     * before the '?': ".../pack.zip?x=1" gives "zip", and a name with no '.' throws
     * ArrayIndexOutOfBoundsException. Without a '?', it returns the whole last segment, such as
     * "pack.zip".
     */
    public static String getUrlSuffix(String url) {
        Matcher matcher = pattern.matcher(url);

        String[] splits = url.split("/");
        String fileName = splits[splits.length - 1];
        if (matcher.find()) {
            return fileName.split("\\?")[0].split("\\.")[1];
        }
        return fileName;
    }

    /**
     * Cuts everything up to the '/' from the full resource name, so "pkg:drawable/home_normal"
     * becomes "home_normal", matching the theme file names; any exception gives null.
     */
    public static Drawable loadThemeDrawable(Context context, int resId, boolean useTheme) {
        try {
            Resources resources = context.getResources();
            String name = resources.getResourceName(resId);
            name = name.substring(name.indexOf("/") + 1);
            if (useTheme && isThemeResourceAvailable(name)) {
                InputStream in = openFileStream(getThemeDirPath() + File.separator + resourceFileName);
                if (in != null) {
                    try {
                        return Drawable.createFromStream(in, resourceFileName);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    return resources.getDrawable(resId);
                }
            } else {
                return resources.getDrawable(resId);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The checked state is added first because StateListDrawable uses the first matching entry,
     * and the empty state set matches every state.
     */
    public static StateListDrawable loadThemeSelector(Context context, int drawableNormal, int drawableSelected, boolean useTheme) {
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_checked}, loadThemeDrawable(context, drawableSelected, useTheme));
        res.addState(new int[]{}, loadThemeDrawable(context, drawableNormal, useTheme));
        return res;
    }

    /**
     * Creates the instance lazily under the class lock; its receiver is created along with it.
     */
    public static ThemeManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Keeps only the entry name after the '/', using the main activity's resources.
     */
    private static String getResourceName(int resId) {
        String res = KLMApplication.getMainActivity().getResources().getResourceName(resId);
        return res.substring(res.indexOf("/") + 1);
    }
}
