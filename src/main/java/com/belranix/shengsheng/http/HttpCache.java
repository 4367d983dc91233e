/*
 * Maps each GET build to a file named by the MD5 of its URL with params, reads that file whole as
 * UTF-8 and overwrites it on write; readFreshCache adds an age check against the file's
 * modification time.
 */
package com.belranix.shengsheng.http;

import com.belranix.shengsheng.app.XjbApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import cn.evterix.lib.utils.StringUtils;

import org.apache.commons.io.IOUtils;

/**
 * The response cache of GET requests: one file per URL with its sorted params (without the
 * request id), under the app's cache folder.
 */
class HttpCache {

    static File getBuildCacheFile(RequestBuild requestBuild) {
        File dir = new File(XjbApplication.getInstance().getCacheDir(), "http");
        return new File(dir, StringUtils.md5(requestBuild.getUrlWithParams()));
    }

    /**
     * The cached body, or null when there is none.
     */
    static String readCache(RequestBuild requestBuild) {
        File cacheFile = getBuildCacheFile(requestBuild);
        // A missing file returns null at once; read errors are printed and also give null, so
        // callers cannot tell the two apart.
        if (!cacheFile.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(cacheFile);
            return IOUtils.toString(in, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * The cached body if it was written less than the request's cacheTime seconds ago, else null.
     */
    static String readFreshCache(RequestBuild requestBuild) {
        File cacheFile = getBuildCacheFile(requestBuild);
        // With cacheTime 60, a file written 30 s ago passes and one written 90 s ago gives null; a
        // missing file has lastModified 0, so it fails the check too.
        if (cacheFile.lastModified() + requestBuild.getCacheTime() * 1000L < System.currentTimeMillis()) {
            return null;
        }
        return readCache(requestBuild);
    }

    static void writeCache(RequestBuild requestBuild, String content) {
        File cacheFile = getBuildCacheFile(requestBuild);
        FileOutputStream out = null;
        try {
            // Creates the http folder on the first write; overwriting the file also renews the
            // modification time that readFreshCache checks.
            cacheFile.getParentFile().mkdirs();
            out = new FileOutputStream(cacheFile);
            IOUtils.write(content, out, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(out);
        }
    }
}
