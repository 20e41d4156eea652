package com.kwad.sdk.commercial.model;

import java.io.Serializable;

/**
 * Stand-in for the Kuaishou ad SDK's base of its commercial log records (outside code); a record
 * carries its own fields (KvOperationRecord) and shows them in toString.
 */
public abstract class CommercialRecord implements Serializable {
}
