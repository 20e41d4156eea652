package app.bridge.api;

/** A plug-in service of the bridge; the service locator (app.bridge.ServiceLocator) holds its implementation. */
public interface ScriptRunner {
}
