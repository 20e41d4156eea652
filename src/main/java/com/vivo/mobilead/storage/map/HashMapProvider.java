/*
 * Supplies a new empty HashMap on each call, ignoring the id argument.
 */
package com.vivo.mobilead.storage.map;

import java.util.HashMap;
import java.util.Map;

public class HashMapProvider
  implements MapProvider
{
  @Override
  public Map createMap(String id)
  {
    return new HashMap();
  }
}
