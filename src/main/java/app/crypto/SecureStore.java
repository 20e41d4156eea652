/*
 * Wraps a ConfigStore taken from the application context and forwards three string lookups to it,
 * returning an empty string whenever that store is null. Callers reach the object through
 * getShared, which casts what the registry's getInstance returns for this class.
 */
package app.crypto;

import app.assetcache.ConfigStore;
import app.base.InstanceRegistry;
import app.reporting.AppController;

public class SecureStore extends InstanceRegistry {
    public ConfigStore cipher = null;

    public SecureStore() {

        cipher = ConfigStore.getInstance(AppController.getInstance().getContext());
    }

    public static SecureStore getShared() {
        return (SecureStore) getInstance(SecureStore.class);
    }

    public String encrypt(String val) {
        if (cipher == null) {
            return "";
        }
        // The field is public and can be set to null after construction, so each method checks it
        // before delegating.
        return cipher.getValue(val);
    }

    public String encode(String alias, boolean always) {
        if (cipher == null) {
            return "";
        }
        return cipher.lookup(alias, always);
    }

    public String combine(String namespace, String val) {
        if (cipher == null) {
            return "";
        }
        return cipher.findValue(namespace, val);
    }
}
