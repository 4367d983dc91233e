/*
 * Builds a users/show GET URL from the app key, token and uid, runs it on a new thread with
 * HttpURLConnection, and posts the result to the main thread through mainHandler. A status below
 * 400 sends the body to onComplete. Any other status, or any exception, sends a WeiboException to
 * onWeiboException, so each request ends in one of the two callbacks. Every call starts its own
 * thread, and requests are neither cancelled nor ordered.
 */
package com.xjb.shengsheng.weibo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微博用户信息: users/show for one uid, fetched on a background thread. The listener is called on
 * the main thread with the response body, or with a WeiboException whose message is the error body.
 */
public class WeiboUserInfoApi {
    private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private final String appKey;
    private final Oauth2AccessToken accessToken;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
     * requestUserInfo.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeiboUserInfoApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void requestUserInfo(final long uid, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // String.valueOf turns a null key or token string into the text "null" instead
                    // of throwing. Both are URL-encoded, while uid is a plain number.
                    String url = USER_SHOW_URL + "?source=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8")
                            + "&access_token=" + URLEncoder.encode(String.valueOf(accessToken.getToken()), "UTF-8")
                            + "&uid=" + uid;
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Fifteen-second limits on connecting and on each read, so a stalled server
                    // ends in the exception branch.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    // Error statuses deliver their body on the error stream. getErrorStream can
                    // return null, which read turns into an empty string.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    final String body = read(in);
                    if (code < 400) {
                        deliver(listener, body, null);
                    } else {
                        deliver(listener, null, new WeiboException(body));
                    }
                } catch (Exception e) {
                    // An exception without a message gives a WeiboException with a null message.
                    deliver(listener, null, new WeiboException(e.getMessage()));
                } finally {
                    if (connection != null) {
                        // Runs on success and on failure, so the connection is always released.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void deliver(final RequestListener listener, final String body, final WeiboException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onComplete(body);
                } else {
                    listener.onWeiboException(error);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The whole body is buffered before decoding, so multi-byte characters split across reads
        // still decode correctly as UTF-8.
        return out.toString("UTF-8");
    }
}
