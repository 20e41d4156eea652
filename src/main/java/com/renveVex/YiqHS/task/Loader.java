package com.renveVex.YiqHS.task;

/** The loader that UrlLoadTask fetches its URL with; used by native code only. */
public interface Loader {
}
