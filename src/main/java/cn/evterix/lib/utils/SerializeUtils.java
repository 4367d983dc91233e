/*
 * Turns Serializable objects into single-line Base64 strings and back with Java object streams;
 * serialize and deserialize are inverses, and the two other names delegate to them. Both return
 * null instead of throwing.
 */
package cn.evterix.lib.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字符串互转：Java 序列化后 Base64 编码
 */
public class SerializeUtils {

    /** 失败时为 null */
    public static String serialize(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // An object whose graph holds a value that is not Serializable throws here, and the
            // method then returns null.
            oos.writeObject(object);
            // Closing before toByteArray flushes the object stream's buffered bytes; reading
            // earlier could give truncated data.
            oos.close();
            // NO_WRAP keeps the output on one line with no newline characters.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 为空或失败时为 null */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            try {
                // The cast is unchecked after erasure, so a type mismatch shows up as a
                // ClassCastException where the caller uses the result, not here.
                return (T) ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String objectToString(Object object) {
        return serialize(object);
    }

    public static <T> T stringToObject(String str) {
        return deserialize(str);
    }
}
