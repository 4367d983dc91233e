// Stand-in for RongCloud IMLib: base of every message content. encode() gives the content as JSON bytes;
// a subclass may carry a @MessageTag (io.rong.imlib.MessageTag) to say whether it is stored / counted.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the encoded content; subclasses that are read back from a Parcel override this. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    /**
     * encodeJson of the given name/value pairs (name, value, name, value, ...): a null value is left out,
     * a Uri goes in as its string.
     */
    protected byte[] encodeFields(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                Object value = namesAndValues[i + 1];
                if (value != null) json.put((String) namesAndValues[i], value instanceof Uri ? value.toString() : value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return encodeJson(json);
    }

    /** JSON bytes of the given fields plus the user info, for encode() of the subclasses. */
    protected byte[] encodeJson(JSONObject fields) {
        JSONObject json = fields == null ? new JSONObject() : fields;
        try {
            if (userInfo != null) {
                JSONObject user = new JSONObject();
                user.put("id", userInfo.getUserId());
                user.put("name", userInfo.getName());
                Uri portrait = userInfo.getPortraitUri();
                if (portrait != null) user.put("portrait", portrait.toString());
                json.put("user", user);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
