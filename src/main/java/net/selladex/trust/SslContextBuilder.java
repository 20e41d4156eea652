/*
 * Collects key managers, trust managers, a random source and a protocol name, then builds an
 * SSLContext from them. The add methods load managers from a KeyStore through the platform's
 * default factory algorithms and can wrap each X509 manager so that a caller's TrustChecker or
 * AliasChooser is consulted; the two nested classes are those wrappers. Managers pile up across
 * calls, and build uses whatever has been added so far.
 */
package net.selladex.trust;

import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

@Deprecated
public class SslContextBuilder {
   /**
    * LinkedHashSet keeps the order managers were added, which is the order given to
    * SSLContext.init, and drops a manager instance added twice.
    */
   public Set<KeyManager> keyManagers = new LinkedHashSet();
   public Set<TrustManager> trustManagers = new LinkedHashSet();
   public SecureRandom secureRandom;
   public String protocol;

   public SslContextBuilder setSecureRandom(SecureRandom secureRandom) {
      this.secureRandom = secureRandom;
      return this;
   }

   /**
    * Same as addTrustManagers with no checker, so the factory's managers are added unwrapped.
    */
   public SslContextBuilder trustKeyStore(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
      return this.addTrustManagers(trustStore, null);
   }

   /**
    * Same as addKeyManagers with no chooser, so the factory's managers are added unwrapped.
    */
   public SslContextBuilder addKeyStore(KeyStore keyStore, char[] password) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
      return this.addKeyManagers(keyStore, password, null);
   }

   public SslContextBuilder addKeyManagers(KeyStore keyStore, char[] password, AliasChooser aliasChooser) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
      KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      factory.init(keyStore, password);
      KeyManager[] managers = factory.getKeyManagers();
      if(managers != null) {
         int i;
         // Wrapping replaces entries of the factory's array in place; managers that are not
         // X509KeyManager are kept as they come.
         if(aliasChooser != null) {
            for(i = 0; i < managers.length; ++i) {
               KeyManager manager = managers[i];
               if(manager instanceof X509KeyManager) {
                  managers[i] = new SslContextBuilder.AliasSelectingKeyManager((X509KeyManager)manager, aliasChooser);
               }
            }
         }

         // Every manager, wrapped or not, is added to the builder's set, so repeated calls add to
         // earlier managers rather than replacing them.
         KeyManager[] allManagers = managers;
         i = managers.length;

         for(int j = 0; j < i; ++j) {
            KeyManager manager = allManagers[j];
            this.keyManagers.add(manager);
         }
      }

      return this;
   }

   public SslContextBuilder addTrustManagers(KeyStore trustStore, TrustChecker trustChecker) throws NoSuchAlgorithmException, KeyStoreException {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init(trustStore);
      TrustManager[] managers = factory.getTrustManagers();
      if(managers != null) {
         int i;
         // As for key managers, only X509TrustManager entries are wrapped, in place, and all
         // entries are then added.
         if(trustChecker != null) {
            for(i = 0; i < managers.length; ++i) {
               TrustManager manager = managers[i];
               if(manager instanceof X509TrustManager) {
                  managers[i] = new SslContextBuilder.CheckingTrustManager((X509TrustManager)manager, trustChecker);
               }
            }
         }

         TrustManager[] allManagers = managers;
         i = managers.length;

         for(int j = 0; j < i; ++j) {
            TrustManager manager = allManagers[j];
            this.trustManagers.add(manager);
         }
      }

      return this;
   }

   public SSLContext build() throws NoSuchAlgorithmException, KeyManagementException {
      String protocol = this.protocol;
      // With no protocol set, TLS is requested; setProtocol can change this at any time before
      // build.
      if(protocol == null) {
         protocol = "TLS";
      }

      SSLContext context = SSLContext.getInstance(protocol);
      KeyManager[] keyManagerArray = null;
      // An empty set becomes null rather than an empty array, so SSLContext.init searches the
      // installed providers for default managers of that kind.
      if(!this.keyManagers.isEmpty()) {
         Set managers = this.keyManagers;
         keyManagerArray = (KeyManager[])managers.toArray(new KeyManager[managers.size()]);
      }

      TrustManager[] trustManagerArray = null;
      if(!this.trustManagers.isEmpty()) {
         Set managers = this.trustManagers;
         trustManagerArray = (TrustManager[])managers.toArray(new TrustManager[managers.size()]);
      }

      // A null secureRandom likewise lets the platform use its default source.
      context.init(keyManagerArray, trustManagerArray, this.secureRandom);
      return context;
   }

   public SslContextBuilder setProtocol(String protocol) {
      this.protocol = protocol;
      return this;
   }

   /**
    * Puts a caller's TrustChecker in front of a platform trust manager for server chains; client
    * chains and accepted issuers go straight to the wrapped manager.
    */
   public static class CheckingTrustManager implements X509TrustManager {
      public final X509TrustManager trustManager;
      public final TrustChecker trustChecker;

      public CheckingTrustManager(X509TrustManager trustManager, TrustChecker trustChecker) {
         this.trustManager = trustManager;
         this.trustChecker = trustChecker;
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         this.trustManager.checkClientTrusted(chain, authType);
      }

      // The wrapped manager is only consulted when the checker does not accept the chain itself.
      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         // An exception thrown by isTrusted propagates unchanged, and the wrapped manager is then
         // not asked.
         if(!this.trustChecker.isTrusted(chain, authType)) {
            this.trustManager.checkServerTrusted(chain, authType);
         }

      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
         return this.trustManager.getAcceptedIssuers();
      }
   }

   /**
    * Lets an AliasChooser pick from every candidate alias the wrapped key manager offers; all
    * other lookups pass through unchanged.
    */
   public static class AliasSelectingKeyManager implements X509KeyManager {
      public final X509KeyManager keyManager;
      public final AliasChooser aliasChooser;

      public AliasSelectingKeyManager(X509KeyManager keyManager, AliasChooser aliasChooser) {
         this.keyManager = keyManager;
         this.aliasChooser = aliasChooser;
      }

      @Override
      public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
         // Maps each alias to a CertificateEntry over all requested key types; an alias listed
         // under several types keeps the entry of the last one, since put replaces earlier values.
         // For example, keyTypes RSA then EC that both list alias a yield one entry for a with
         // type EC.
         HashMap aliases = new HashMap();
         int typeCount = keyTypes.length;

         for(int i = 0; i < typeCount; ++i) {
            String keyType = keyTypes[i];
            String[] clientAliases = this.keyManager.getClientAliases(keyType, issuers);
            if(clientAliases != null) {
               int aliasCount = clientAliases.length;

               for(int j = 0; j < aliasCount; ++j) {
                  String alias = clientAliases[j];
                  aliases.put(alias, new CertificateEntry(keyType, this.keyManager.getCertificateChain(alias)));
               }
            }
         }

         // If no type yields aliases the chooser receives an empty map, and whatever it returns,
         // null included, is the chosen alias.
         return this.aliasChooser.choose(aliases, socket);
      }

      @Override
      public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
         // Only one key type is looked up here, so each alias gets exactly one entry.
         Map aliases = new HashMap();
         String[] serverAliases = this.keyManager.getServerAliases(keyType, issuers);
         if(serverAliases != null) {
            int aliasCount = serverAliases.length;

            for(int i = 0; i < aliasCount; ++i) {
               String alias = serverAliases[i];
               aliases.put(alias, new CertificateEntry(keyType, this.keyManager.getCertificateChain(alias)));
            }
         }

         return this.aliasChooser.choose(aliases, socket);
      }

      @Override
      public X509Certificate[] getCertificateChain(String alias) {
         return this.keyManager.getCertificateChain(alias);
      }

      @Override
      public String[] getClientAliases(String keyType, Principal[] issuers) {
         return this.keyManager.getClientAliases(keyType, issuers);
      }

      @Override
      public PrivateKey getPrivateKey(String alias) {
         return this.keyManager.getPrivateKey(alias);
      }

      @Override
      public String[] getServerAliases(String keyType, Principal[] issuers) {
         return this.keyManager.getServerAliases(keyType, issuers);
      }
   }
}
