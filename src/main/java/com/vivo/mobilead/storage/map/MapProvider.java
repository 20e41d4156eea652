/*
 * Declares a factory that creates a map for a given string id.
 */
package com.vivo.mobilead.storage.map;

import java.util.Map;

public abstract interface MapProvider
{
  public abstract Map createMap(String id);
}
