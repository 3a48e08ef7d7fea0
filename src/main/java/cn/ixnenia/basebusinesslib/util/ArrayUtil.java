/*
 * Null-tolerant emptiness check for collections.
 */
package cn.ixnenia.basebusinesslib.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class ArrayUtil {

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
