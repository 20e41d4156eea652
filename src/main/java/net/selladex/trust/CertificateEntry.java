package net.selladex.trust;

import java.security.cert.X509Certificate;
import java.util.Arrays;

/** A key alias's key type and certificate chain, as offered to an AliasChooser. */
public final class CertificateEntry {
   public final String keyType;
   public final X509Certificate[] certificates;

   public CertificateEntry(String keyType, X509Certificate[] certificates) {
      this.keyType = keyType;
      this.certificates = certificates;
   }

   @Override
   public String toString() {
      return keyType + ':' + Arrays.toString(certificates);
   }
}
