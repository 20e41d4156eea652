package com.vivo.mobilead.util;

public interface UnionWorker<T> {
}
