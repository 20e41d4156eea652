package app.ouid.sdk;

/** OuidSdk's state: whether init ran and whether the device serves OUID. */
final class SdkHolder {
    static volatile boolean initialized;
    static volatile boolean enabled;

    private SdkHolder() {
    }
}
