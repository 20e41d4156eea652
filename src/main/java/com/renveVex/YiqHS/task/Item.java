package com.renveVex.YiqHS.task;

/** The placement that LoadTask asks an ad for; used by native code only. */
public interface Item {
}
