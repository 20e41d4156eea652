/*
 * JSON-annotated record of key-value operation counts. Each count starts at -1, so an unset count
 * can be told apart from a real zero, and toString lists all three.
 */
package com.kwad.sdk.utils.kv;

import com.kwad.sdk.commercial.model.CommercialRecord;
import com.ksad.json.annotation.KsJson;

@KsJson
public class KvOperationRecord extends CommercialRecord {
  public int putCount = -1;
  public int getFailedCount = -1;
  public int getSuccessCount = -1;

  @Override
  public String toString() {
    return "KvOperationRecord{"
        + "putCount=" + putCount
        + ", getFailedCount=" + getFailedCount
        + ", getSuccessCount=" + getSuccessCount
        + '}';
  }
}
