package net.selladex.trust;

@Deprecated
public class AllowAllHostnameVerifier extends BaseHostnameVerifier {
   // An instance is created when the class is loaded; the reference is not kept.
   static {
      new AllowAllHostnameVerifier();
   }

   // Accepts every host name.
   @Override
   public final void verify(String host, String[] commonNames, String[] alternativeNames) {
   }

   @Override
   public final String toString() {
      return "ALLOW_ALL";
   }
}
