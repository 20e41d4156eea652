/*
 * Implements the loader's Marker interface without adding any members.
 */
package app.module;

public class MarkerImpl implements ModuleLoader.Marker {
}
