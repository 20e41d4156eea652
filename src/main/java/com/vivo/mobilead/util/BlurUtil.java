package com.vivo.mobilead.util;

public interface BlurUtil {
}
