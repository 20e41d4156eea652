/*
 * Produces a signature string for a request's parameters. sign takes only the map's values,
 * URL-decodes each, sorts them, joins them with a separator before every value, drops four-byte
 * characters, hashes the text with Wave.waveStringNet and returns a URL-encoded prefix plus that
 * number. Null params, a null context or an error thrown while digesting make sign return an empty
 * string instead of throwing.
 */
package com.vivo.unionsdk.u;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class c {
    public static String sign(Context mContext, HashMap<String, String> params) {
        Throwable mLostInfo;

        // A fresh Throwable is logged only to record the caller's stack trace; nothing is thrown.
        if (params == null) {
            mLostInfo = new Throwable();
            String tag = XorDecoder.decode(new byte[]{}, 226);
            String message = XorDecoder.decode(new byte[]{}, 63);
            LOG.e(tag, message, mLostInfo);
            return "";
        }
        return signValues(mContext, collectValues(params, true));
    }

    /**
     * Only values are collected, so maps holding the same values under different keys give the
     * same list; HashMap iteration order does not matter because signValues sorts afterwards.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean doDecode) {
        ArrayList<String> paramList = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                // Null values count as empty strings and stay in the list, so they still change
                // the joined text.
                if (value == null) {
                    value = "";
                }
                if (doDecode) {
                    try {
                        String charsetName = StringDecoder.decode(new byte[]{}, 31);
                        value = URLDecoder.decode(value, charsetName);
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                paramList.add(value);
            }
        }
        return paramList;
    }

    private static String signValues(Context mContext, ArrayList<String> paramList) {
        String encryptedStr;
        // An empty list signs to an empty string without checking the context.
        if (paramList == null || paramList.size() <= 0) {
            encryptedStr = "";
        } else {
            // Natural String order, so ["b","a"] becomes ["a","b"]; duplicate values are kept.
            Collections.sort(paramList);
            // The String[] is passed to digest's Object... parameter as the varargs array itself,
            // so each value becomes one element.
            String[] params = new String[paramList.size()];
            for (int i = 0; i < paramList.size(); i++) {
                params[i] = paramList.get(i);
            }
            encryptedStr = digest(mContext, params);
        }
        return encryptedStr;
    }

    private static String digest(Context mContext, Object... params) {
        if (mContext == null || params == null) {
            String tag = XorDecoder.decode(new byte[]{}, 32);
            String message = StringDecoder.decode(new byte[]{}, 36);
            LOG.e(tag, message);
            return "";
        }
        try {
            StringBuffer buffer = new StringBuffer();
            if (params != null) {
                int len = params.length;
                for (int i = 0; i < len; i++) {
                    Object param = params[i];
                    if (param == null) {
                        param = "";
                    }
                    
                    // The separator goes before every value, including the first: values a and b
                    // give separator, a, separator, b.
                    String separator = XorDecoder.decode(new byte[]{}, 59);
                    buffer.append(separator).append(param.toString());
                }
            }

            // Убираем 4-байтные последовательности
            String data = removeFourByteChars(buffer.toString());
            long digest = Wave.waveStringNet(data);
            
            String digestPrefix = XorDecoder.decode(new byte[]{}, 240);
            
            String charsetName = XorDecoder.decode(new byte[]{}, 72);
            
            // The decoded prefix is joined to the decimal form of the long, and the result is
            // URL-encoded with a decoded charset name.
            return URLEncoder.encode(digestPrefix + digest, charsetName);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    private static String removeFourByteChars(String str) {
        try {
            List<Byte> list = new ArrayList<>();
            
            String sourceCharset = XorDecoder.decode(new byte[]{}, 110);
            
            byte[] bytes = str.getBytes(sourceCharset);

            int len = bytes.length;
            for (int i = 0; i < len; i++) {
                byte byte01 = bytes[i];
                // A byte whose top five bits are 11110 leads a four-byte UTF-8 sequence, and that
                // byte and the next three are skipped: 0xF0 & 0xF8 = 0xF0 is skipped, 0xE2 & 0xF8
                // = 0xE0 is kept. The & promotes the signed byte to int, but the mask keeps only
                // low bits, so negative bytes test correctly. With fewer than four bytes left the
                // lead byte is copied as is.
                if ((byte01 & 248) != 240 || len - i < 4) {
                    list.add(byte01);
                } else {
                    i += 3;
                }
            }
            byte[] byte02 = new byte[list.size()];
            for (int i2 = 0; i2 < list.size(); i2++) {
                byte02[i2] = list.get(i2);
            }
            
            String resultCharset = StringDecoder.decode(new byte[]{}, 75);
            
            return new String(byte02, resultCharset);
        } catch (Exception e) {
            String tag = XorDecoder.decode(new byte[]{}, 78);
            
            String msg = e.getMessage();
            LOG.e(tag, msg, e);
            return "";
        }
    }
}
