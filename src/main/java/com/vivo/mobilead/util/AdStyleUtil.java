package com.vivo.mobilead.util;

public class AdStyleUtil {
}
