package com.renveVex.YiqHS.task;

/** Where LoadTask and ClickHandler take their ad data from; used by native code only. */
public interface DataSource {
}
