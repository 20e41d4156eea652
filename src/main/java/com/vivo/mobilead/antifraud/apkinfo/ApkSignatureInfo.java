/*
 * Collects signing details of the host app's own installed APK into a map for anti-fraud checks.
 * getApkInfo reads the APK path from the context held in AppContextHolder. It parses the first
 * certificate of the APK's signature block with CertParser and stores the hash code of an android
 * Signature built from it. It then adds the hash codes of the contents signers that PackageManager
 * reports on API 28 and later. Failures are written as messages under an error key instead of
 * being thrown, and the other helpers return empty, zero or null when no context has been stored.
 */
package com.vivo.mobilead.antifraud.apkinfo;

import renbezo.codec.ByteDecoder;
import renbezo.codec.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.apkinfo.cert.CertParser;
import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.TextDecoder;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApkSignatureInfo {

    /**
     * Map keys for the certificate hash, the error message, the signer hash list and the APK path,
     * decoded once at class load so every call writes the same keys.
     */
    private static final String hashKey = TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 118));
    private static final String errorKey = TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 140));
    private static final String signaturesKey = TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 235));
    private static final String pathKey = TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 47));

    /**
     * Performs the same APK read as getApkInfo for a caller-supplied path, but does not add the
     * PackageManager signer list afterwards.
     */
    private static void putApkSignatureHash(Map<String, Object> info, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            info.put(errorKey, TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 243)));
            return;
        }

        info.put(pathKey, fileName);
        // A path that does not start with the expected prefix plus getProcessName() only adds an
        // error entry; the certificate hash is still computed below.
        if (!fileName.startsWith(TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 99)) + getProcessName())) {
            info.put(errorKey, TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 228)) + getProcessName() + ByteDecoder.decodeString(new byte[]{}, 91));
        }

        RandomAccessFile rf = null;
        try {
            // 读取Apk文件
            rf = new RandomAccessFile(fileName, ByteDecoder.decodeString(new byte[]{}, 142));

            // locateSignatureBlock finds the block in the file and parseCertChain reads its
            // chains; [0][0] is the first certificate of the first chain, and an empty result
            // throws, which the catch below records as the error.
            X509Certificate cert = CertParser.parseCertChain(
                    rf, CertParser.locateSignatureBlock(rf)).certChains[0][0];
            Signature sign = new Signature(cert.getEncoded());
            // The stored value is the int hashCode of the Signature, not the certificate bytes.
            info.put(hashKey, sign.hashCode());
        } catch (Throwable tr) {
            try {
                // The exception message, which may be null, replaces any earlier error such as the
                // path-prefix one; the file is closed in finally before returning, so the close
                // after the try runs only on success.
                info.put(errorKey, tr.getMessage());
            } finally {
                if (rf != null) {
                    try {
                        rf.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return;
        }

        if (rf != null) {
            try {
                rf.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns a new map on each call; without a context the map holds only the error entry and no
     * signer list is added.
     */
    public static Map<String, Object> getApkInfo() {
        Map<String, Object> info = new HashMap<>();

        Context mContext = AppContextHolder.context;
        if (mContext == null) {
            info.put(errorKey, TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 59)));
            return info;
        }
        // sourceDir is the path of the installed base APK, which is read directly as a file below.
        String fileName = mContext.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(fileName)) {
            info.put(errorKey, TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 4)));
        } else {
            info.put(pathKey, fileName);
            if (!fileName.startsWith(TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 225)) + getProcessName())) {
                info.put(errorKey, TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 109)) + getProcessName() + ByteDecoder.decodeString(new byte[]{}, 24));
            }

            RandomAccessFile rf = null;
            try {
                // 读取Apk文件
                rf = new RandomAccessFile(fileName, StringDecoder.decodeString(new byte[]{}, 246));

                X509Certificate cert = CertParser.parseCertChain(
                        rf, CertParser.locateSignatureBlock(rf)).certChains[0][0];
                Signature sign = new Signature(cert.getEncoded());
                info.put(hashKey, sign.hashCode());
            } catch (Throwable tr) {
                try {
                    info.put(errorKey, tr.getMessage());
                } finally {
                    if (rf != null) {
                        try {
                            rf.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The signer list is still added after a parse failure, so the result can hold
                // both an error and the signer hashes.
                putSigningInfo(info);
                return info;
            }

            if (rf != null) {
                try {
                    rf.close();
                } catch (Exception ignored) {
                }
            }
        }

        putSigningInfo(info);
        return info;
    }

    /**
     * SigningInfo and GET_SIGNING_CERTIFICATES exist only from API 28, so on older versions the
     * signer key is simply absent; with one signer the list has one int.
     */
    private static void putSigningInfo(Map<String, Object> info) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                Signature[] apkSignatures = signingInfo.getApkContentsSigners();
                List<Integer> hashCodes = new ArrayList<>();
                for (Signature signature : apkSignatures) {
                    hashCodes.add(signature.hashCode());
                }
                info.put(signaturesKey, hashCodes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is printed and leaves the map unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Invokes a PackageManager method by name with (String, int) arguments and the GET_SIGNATURES
     * flag, then reads a field of the result; a missing context, null result, empty array or any
     * Throwable all yield null.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context mContext = AppContextHolder.context;
        if (mContext == null) {
            return null;
        }
        try {
            Object mPackageInfo = ReflectUtil.invoke(mContext.getPackageManager(), TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 226)),
                    new Class[]{String.class, int.class}, new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (mPackageInfo != null) {
                Object[] signArray = (Object[]) ReflectUtil.getField(mPackageInfo, TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 20)));
                if (signArray != null && signArray.length > 0) {
                    return signArray;
                }
            }
        } catch (Throwable tr) {

        }
        return null;
    }

    /**
     * Returns "" when no context is stored or the reflective call throws, including a
     * ClassCastException from a non-String result.
     */
    public static String getProcessName() {
        Context mContext = AppContextHolder.context;
        if (mContext == null) {
            return "";
        }
        try {
            return (String) ReflectUtil.invoke(mContext, TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 30)));
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getVersionName() {
        Context mContext = AppContextHolder.context;
        if (mContext == null) {
            return "";
        }
        try {
            // The result of getProcessName() is used as the package name here; a lookup failure or
            // a null versionName both give "".
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(getProcessName(), 0);
            String versionName = packageInfo.versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static int getDebuggableFlag() {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        final int flags = context.getApplicationInfo().flags;
        // Tests the single FLAG_DEBUGGABLE bit: flags 0x2 give 1, flags 0 give 0, whatever the
        // other bits are.
        return ((flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) ? 1 : 0;
    }

    public static int getTargetSdkVersion() {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        final ApplicationInfo info = context.getApplicationInfo();
        // Returns 0 when no context is stored.
        return info.targetSdkVersion;
    }

    public static Object getFirstSignature() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        // getPackageSignatures never returns an empty array, so this check in effect only guards
        // against null.
        Object[] signArray = getPackageSignatures(context.getPackageName());
        if (signArray != null && signArray.length > 0) {
            return signArray[0];
        }
        return null;
    }

    /**
     * Fetches the signature's bytes by reflection and obtains an object from a reflective static
     * call with one string argument. It calls three methods on that object in order (a no-argument
     * call, a call taking the bytes, then one returning the result bytes) and hex-encodes the
     * result; any failure gives "".
     */
    private static String toHexString(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            StringBuilder hexString = new StringBuilder();
            Object byteArray = ReflectUtil.invoke(signature, TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 63)));
            Object digester = ReflectUtil.invoke(TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 242)),
                    TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 207)), new Class[]{String.class},
                    new String[]{TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 168))});
            ReflectUtil.invoke(digester, TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 117)));
            ReflectUtil.invoke(digester, TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 116)), new Class[]{byte[].class}, new Object[]{byteArray});
            byte[] b = (byte[]) ReflectUtil.invoke(digester, TextDecoder.decode(ByteDecoder.decodeString(new byte[]{}, 8)));
            for (byte aB : b) {
                // Masking makes negative bytes positive: byte -1 becomes 255 and prints as "ff".
                int v = aB & 0xFF;
                String tempStr = Integer.toHexString(v);
                // A byte such as 10 prints as the single character "a", so a pad string is
                // prepended to keep every byte two characters wide.
                if (tempStr.length() == 1) {
                    hexString.append(ByteDecoder.decodeString(new byte[]{}, 183));
                }
                hexString.append(tempStr);
            }
            return hexString.toString();
        } catch (Throwable tr) {
        }
        return "";
    }

    private static String decodeText(String text) {
        return TextDecoder.decode(text);
    }

    /**
     * Parses the bytes returned reflectively from signObj as an X.509 certificate and returns its
     * subject name; a null object gives "", and so does any exception, including a cast of a
     * non-byte[] result.
     */
    public static String getCertSubject(Object signObj) {
        if (signObj == null) {
            return "";
        }
        try {
            byte[] signArray = (byte[]) ReflectUtil.invoke(signObj, TextDecoder.decode(StringDecoder.decodeString(new byte[]{}, 158)));
            CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decodeString(new byte[]{}, 138));
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(
                            signArray));
            String subject = cert.getSubjectDN().toString();
            return subject;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Holds two int codes that start at 0 plus a label, a map and a list that start as null.
     */
    public final static class SignatureHolder {
        private int kind = 0;
        private int state = 0;
        private String label;
        private Map<String, Object> extras;
        private List<String> names;
    }
}
