/*
 * Converts strings to and from Base64 text through Base64Codec, using the platform default charset
 * for the bytes.
 */
package app.assetcache;

/**
 * 对String的编码与解码
 */
public final class StringCodec {

  /**
   * 解码
   */
  public static String decode(String encoded) {
    byte[] dec = Base64Codec.decode(encoded);

    // A null result from Base64Codec.decode becomes an empty string instead of an exception.
    if (dec != null) {
      return new String(dec);
    } else {
      return "";
    }
  }

  /**
   * 编码
   */
  public static String encode(String raw) {
    return Base64Codec.encode(raw.getBytes());
  }
}
