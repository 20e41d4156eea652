package com.vivo.mobilead.config.sdk;

public class SdkInfo {
}
