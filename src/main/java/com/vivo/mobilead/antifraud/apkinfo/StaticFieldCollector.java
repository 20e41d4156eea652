/*
 * Reflects over one class's static fields and returns the selected ones keyed by lower-cased field
 * name, with toString values. The flag adds one separately read field and switches the name
 * filter. Exceptions never escape: the map holds whatever was added before the first failure.
 */
package com.vivo.mobilead.antifraud.apkinfo;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.TextDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldCollector {

    public static HashMap<String, String> collectStaticFields(boolean isCollectDynamicField) {
        HashMap<String, String> map = new HashMap<>();
        try {
            String className = TextDecoder.decode(StringDecoder.decodeString(new byte[]{56, 53, 97, 118, 110, 113, 102, 70, 47, 90, 109, 103, 107, 75, 109, 102, 112, 115, 83, 103, 107, 97, 105, 89, 111, 77, 79, 110, 108, 118, 83, 81, 113, 77, 110, 119, 120, 118, 47, 77, 57, 90, 99, 61, 10}, 202));
            Field[] fieldArray = ReflectUtil.getFields(className);
            // This has its own try block, so a failure on this one field does not skip the loop
            // below.
            if (isCollectDynamicField) {
                try {
                    Object value = ReflectUtil.getField(className, TextDecoder.decode(XorDecoder.decodeXor(new byte[]{}, 166)));
                    if (value != null) {
                        map.put(TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 119)), value.toString());
                    }
                } catch (Throwable ignored) {
                }
            }
            // 只收集名称出现在该字符串中的字段
            String keyString;
            if (isCollectDynamicField) {
                keyString = TextDecoder.decode(XorDecoder.decodeXor(new byte[]{}, 3));
            } else {
                keyString = TextDecoder.decode(XorDecoder.decodeXor(new byte[]{}, 218));
            }
            for (Field field : fieldArray) {
                field.setAccessible(true);
                String fieldKey = field.getName().toLowerCase();
                // This is a substring test, not an exact match: with a key string "abc,def",
                // fields named "abc", "de" or "c" would all match.
                boolean isNeedCollect = keyString.contains(fieldKey);
                if (isNeedCollect) {
                    // An instance field or a null value throws here, and the outer catch then ends
                    // the loop, keeping only the entries added before it.
                    map.put(fieldKey, field.get(null).toString());
                }
            }
        } catch (Exception exception) {
        }
        return map;
    }
}
