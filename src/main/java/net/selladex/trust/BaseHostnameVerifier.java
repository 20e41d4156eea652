package net.selladex.trust;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * A host name check: it reads the common names and the DNS alternative names of the server's
 * certificate and hands them to verify(host, cns, subjectAlts), which throws when the host does not match.
 */
public abstract class BaseHostnameVerifier implements HostnameVerifier {

   public abstract void verify(String host, String[] commonNames, String[] alternativeNames) throws SSLException;

   @Override
   public final boolean verify(String host, SSLSession session) {
      try {
         Certificate[] chain = session.getPeerCertificates();
         X509Certificate cert = (X509Certificate) chain[0];
         verify(host, commonNames(cert), alternativeNames(cert));
         return true;
      } catch (SSLException e) {
         return false;
      }
   }

   static String[] commonNames(X509Certificate cert) {
      List<String> names = new ArrayList<>();
      for (String part : cert.getSubjectX500Principal().getName().split("(?<!\\\\),")) {
         String attribute = part.trim();
         if (attribute.regionMatches(true, 0, "CN=", 0, 3)) {
            names.add(attribute.substring(3));
         }
      }
      return names.isEmpty() ? null : names.toArray(new String[0]);
   }

   static String[] alternativeNames(X509Certificate cert) {
      List<String> names = new ArrayList<>();
      try {
         Collection<List<?>> entries = cert.getSubjectAlternativeNames();
         if (entries != null) {
            for (List<?> entry : entries) {
               // 2 is a dNSName
               if (entry.size() > 1 && Integer.valueOf(2).equals(entry.get(0))) {
                  names.add(String.valueOf(entry.get(1)));
               }
            }
         }
      } catch (CertificateParsingException e) {
         // no readable extension: no alternative names
      }
      return names.isEmpty() ? null : names.toArray(new String[0]);
   }
}
