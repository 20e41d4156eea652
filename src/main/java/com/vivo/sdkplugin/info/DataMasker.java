/*
 * Masks a string for display by keeping a few characters at its ends and putting decoded mask text
 * between them. Validator checks choose one of three layouts, and null or empty input yields an
 * empty string.
 */
package com.vivo.sdkplugin.info;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.model.validation.Validator;

public class DataMasker {
    public DataMasker() {
    }

    // values too short to mask are returned unchanged
    public static String maskValue(String oriValue) {
        if (TextUtils.isEmpty(oriValue)) {
            return "";
        } else {
            String newValue = oriValue;
            if (Validator.isValidContent(oriValue)) {
                String[] values = oriValue.split(XorDecoder.decodeXor(new byte[]{110}, 46));
                int length = values[0].length();
                // The kept prefix is the length minus 3, capped at 4, and the last character is
                // also kept: a first part of length 5 keeps 2 plus 1, and one of length 10 keeps 4
                // plus 1. Only the first split part is masked; the second is appended as is.
                if (length > 3) {
                    length -= 3;
                    if (length > 4) {
                        length = 4;
                    }

                    newValue = values[0].substring(0, length) + StringDecoder.decodeString(new byte[]{}, 241) + values[0].substring(values[0].length() - 1) + XorDecoder.decodeXor(new byte[]{-109}, 211) + values[1];
                }
            } else if (Validator.isValidPattern(oriValue)) {
                // Characters at indexes 3 through 6 are replaced by the mask, and everything else
                // is kept.
                newValue = oriValue.substring(0, 3) + StringDecoder.decodeString(new byte[]{}, 87) + oriValue.substring(7);
            } else {
                int length = oriValue.length();
                if (length > 3) {
                    length -= 3;
                    if (length > 4) {
                        length = 4;
                    }

                    newValue = oriValue.substring(0, length) + StringDecoder.decodeString(new byte[]{}, 127) + oriValue.substring(oriValue.length() - 1);
                } else if (length == 3) {
                    newValue = oriValue.substring(0, 1) + XorDecoder.decodeXor(new byte[]{103}, 77) + oriValue.substring(oriValue.length() - 1);
                } else if (length == 2) {
                    newValue = oriValue.substring(0, 1) + XorDecoder.decodeXor(new byte[]{-12}, 222);
                }
            }

            return newValue;
        }
    }
}
