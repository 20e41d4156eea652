/*
 * Every method here only throws a NullPointerException, because throw null raises one.
 */
package OOooooO.ooo0ooo0.config;

import java.util.HashMap;

public class ProviderConfig {

    public String getName() {
        throw null;
    }

    public int getCount() {
        throw null;
    }

    public void setParams(HashMap<String, String> params) {
        throw null;
    }
}
