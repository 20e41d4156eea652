package OOooo.oO0O0o0.OOooo.OOooo.xml;

/**
 * The remote configuration that the SDK fetches for the app (see AppController.fetchRemoteConfig);
 * its "extra" element carries data for the parts that read it.
 */
public class RemoteConfig extends XmlElementMap {

    public static RemoteConfig parse(String xml) {
        RemoteConfig config = new RemoteConfig();
        config.read(xml);
        return config;
    }

    public String getExtraData() {
        return getValue("extra", "");
    }
}
