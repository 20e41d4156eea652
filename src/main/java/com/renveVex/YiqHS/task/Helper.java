package com.renveVex.YiqHS.task;

/** The request builder that LoadTask hands its native run; used by native code only. */
public interface Helper {
}
