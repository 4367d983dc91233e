/*
 * Null-tolerant size and emptiness checks, so callers need no separate null test before using a
 * collection.
 */
package cn.evterix.lib.utils;

import java.util.Collection;

/**
 * 集合工具类，null 视为空集合
 */
public class CollectionUtils {

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
