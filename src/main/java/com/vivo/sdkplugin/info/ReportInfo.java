/*
 * Carries the identity and channel fields attached to reports and moves them to and from string
 * maps. fillParams writes each non-empty field into a map under a decoded key. fromMap reads a map
 * back into an existing instance and copies only non-empty values, so fields already set survive.
 * Tags travel as one string that joinTags builds and splitTags breaks up. resolveVersionCode and
 * resolveOpenId prefer the PluginRegistry entry whose id equals appChannel and fall back to this
 * instance's own fields.
 */
package com.vivo.sdkplugin.info;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ReportInfo {
    public String extraInfo;
    public String packageName;
    public String appChannel;
    public String sdkChannel;
    public String imei;
    public String openId;
    public String userId;
    public String versionCode;
    public String sessionId;
    public String deviceId;
    public String uuid;
    public String traceId;
    /**
     * setTags stores the caller's list reference, so later changes to that list appear in the next
     * fillParams.
     */
    public ArrayList<String> tags;

    public ReportInfo() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Unlike the other setters, this one ignores an empty value, so an empty value never clears a
     * user id already stored.
     */
    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        this.userId = userId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * A null or empty field adds nothing and leaves any value params already holds under that key;
     * a non-empty field replaces that value.
     */
    public void fillParams(Map<String, String> params) {
        String value;
        if (!TextUtils.isEmpty(this.packageName)) {
            value = this.packageName;
            params.put(XorDecoder.decodeXor(new byte[]{}, 187), value);
        }

        if (!TextUtils.isEmpty(this.appChannel)) {
            value = this.appChannel;
            params.put(XorDecoder.decodeXor(new byte[]{}, 133), value);
        }

        if (!TextUtils.isEmpty(this.sdkChannel)) {
            value = this.sdkChannel;
            params.put(XorDecoder.decodeXor(new byte[]{}, 54), value);
        }

        if (!TextUtils.isEmpty(this.imei)) {
            value = this.imei;
            params.put(XorDecoder.decodeXor(new byte[]{}, 209), value);
        }

        if (!TextUtils.isEmpty(this.openId)) {
            value = this.openId;
            params.put(StringDecoder.decodeString(new byte[]{}, 156), value);
        }

        if (!TextUtils.isEmpty(this.userId)) {
            value = this.userId;
            params.put(XorDecoder.decodeXor(new byte[]{}, 16), value);
        }

        if (!TextUtils.isEmpty(this.versionCode)) {
            value = this.versionCode;
            params.put(StringDecoder.decodeString(new byte[]{}, 85), value);
        }

        if (!TextUtils.isEmpty(this.sessionId)) {
            value = this.sessionId;
            params.put(XorDecoder.decodeXor(new byte[]{}, 108), value);
        }

        if (!TextUtils.isEmpty(this.deviceId)) {
            value = this.deviceId;
            params.put(XorDecoder.decodeXor(new byte[]{}, 227), value);
        }

        if (!TextUtils.isEmpty(this.traceId)) {
            value = this.traceId;
            params.put(XorDecoder.decodeXor(new byte[]{}, 14), value);
        }

        if (!TextUtils.isEmpty(this.uuid)) {
            value = this.uuid;
            params.put(XorDecoder.decodeXor(new byte[]{}, 217), value);
        }

        // joinTags returns null for a missing or empty list and an empty string when every tag is
        // empty; in both cases the tags key is skipped.
        String tagsToStr = joinTags(this.tags);
        if (!TextUtils.isEmpty(tagsToStr)) {
            params.put(XorDecoder.decodeXor(new byte[]{}, 155), tagsToStr);
        }

        if (!TextUtils.isEmpty(this.extraInfo)) {
            value = this.extraInfo;
            params.put(StringDecoder.decodeString(new byte[]{}, 104), value);
        }

    }

    /**
     * A null or empty map changes nothing. Otherwise info must be non-null, and each field is set
     * through its setter only when the map holds a non-empty value for its key.
     */
    public static void fromMap(Map<String, String> data, ReportInfo info) {
        if (data != null && data.size() > 0) {
            String data_value = data.get(XorDecoder.decodeXor(new byte[]{}, 191));
            if (!TextUtils.isEmpty(data_value)) {
                info.setPackageName(data_value);
            }

            String data_value1 = data.get(XorDecoder.decodeXor(new byte[]{}, 70));
            if (!TextUtils.isEmpty(data_value1)) {
                info.setAppChannel(data_value1);
            }

            String data_value2 = data.get(XorDecoder.decodeXor(new byte[]{}, 213));
            if (!TextUtils.isEmpty(data_value2)) {
                info.setSdkChannel(data_value2);
            }

            String data_value3 = data.get(StringDecoder.decodeString(new byte[]{}, 170));
            if (!TextUtils.isEmpty(data_value3)) {
                info.setImei(data_value3);
            }

            String data_value4 = data.get(StringDecoder.decodeString(new byte[]{}, 176));
            if (!TextUtils.isEmpty(data_value4)) {
                info.setOpenId(data_value4);
            }

            String data_value5 = data.get(StringDecoder.decodeString(new byte[]{}, 193));
            if (!TextUtils.isEmpty(data_value5)) {
                info.setUserId(data_value5);
            }

            String data_value6 = data.get(StringDecoder.decodeString(new byte[]{}, 236));
            if (!TextUtils.isEmpty(data_value6)) {
                info.setVersionCode(data_value6);
            }

            String data_value7 = data.get(XorDecoder.decodeXor(new byte[]{}, 139));
            if (!TextUtils.isEmpty(data_value7)) {
                info.setSessionId(data_value7);
            }

            String data_value8 = data.get(StringDecoder.decodeString(new byte[]{}, 178));
            if (!TextUtils.isEmpty(data_value8)) {
                info.setDeviceId(data_value8);
            }

            String data_value9 = data.get(XorDecoder.decodeXor(new byte[]{}, 22));
            if (!TextUtils.isEmpty(data_value9)) {
                info.setTraceId(data_value9);
            }

            String data_value10 = data.get(StringDecoder.decodeString(new byte[]{}, 160));
            if (!TextUtils.isEmpty(data_value10)) {
                info.setUuid(data_value10);
            }

            String data_value11 = data.get(XorDecoder.decodeXor(new byte[]{}, 235));
            if (!TextUtils.isEmpty(data_value11)) {
                // A tags value made only of separators splits into no items, so existing tags are
                // kept rather than replaced by an empty list.
                ArrayList<String> _tags = splitTags(data_value11);
                if (_tags != null && _tags.size() > 0) {
                    info.setTags(_tags);
                }
            }

            String data_value12 = data.get(XorDecoder.decodeXor(new byte[]{}, 156));
            if (!TextUtils.isEmpty(data_value12)) {
                info.setExtraInfo(data_value12);
            }

        }
    }

    /**
     * Returns null only for empty input; otherwise it returns a new list of the non-empty pieces,
     * which may itself be empty.
     */
    private static ArrayList<String> splitTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            ArrayList<String> buffer = new ArrayList<>();
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces. The loop below also skips empty pieces in the middle, so a trailing
            // separator adds no item.
            String[] arr_value = str.split(XorDecoder.decodeXor(new byte[]{}, 15));
            if (arr_value != null && arr_value.length > 0) {
                String[] values = arr_value;
                int count = arr_value.length;

                for(int index = 0; index < count; ++index) {
                    String item = values[index];
                    if (!TextUtils.isEmpty(item)) {
                        buffer.add(item);
                    }
                }
            }

            return buffer;
        }
    }

    private static String joinTags(ArrayList<String> tags) {
        if (tags != null && tags.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            Iterator<String> iterator = tags.iterator();

            while(iterator.hasNext()) {
                String tag = iterator.next();
                if (!TextUtils.isEmpty(tag)) {
                    buffer.append(tag);
                    // The separator is appended after every tag, including the last: tags a and b
                    // give a, separator, b, separator.
                    buffer.append(StringDecoder.decodeString(new byte[]{}, 59));
                }
            }

            return buffer.toString();
        } else {
            return null;
        }
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppChannel() {
        return this.appChannel;
    }

    public String getOpenId() {
        return this.openId;
    }

    /**
     * When a registry entry exists under appChannel, that entry's own resolveVersionCode decides,
     * and it in turn consults that entry's appChannel. This instance's versionCode is used only
     * when appChannel is empty or has no registered entry.
     */
    public String resolveVersionCode() {
        if (!TextUtils.isEmpty(this.appChannel)) {
            ReportInfo info = PluginRegistry.getInstance().getInfoById(this.appChannel);
            if (info != null) {
                return info.resolveVersionCode();
            }
        }

        return this.versionCode;
    }

    /**
     * Looks only one level into the registry: if the entry's openId is empty, the result falls
     * back to this instance's openId instead of searching further.
     */
    public String resolveOpenId() {
        if (!TextUtils.isEmpty(this.appChannel)) {
            ReportInfo info = PluginRegistry.getInstance().getInfoById(this.appChannel);
            if (info != null) {
                String openId = info.getOpenId();
                if (!TextUtils.isEmpty(openId)) {
                    return openId;
                }
            }
        }

        return this.openId;
    }
}
