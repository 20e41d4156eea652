package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/**
 * The ad SDK's file provider: it hands downloaded apks to the installer as content uris
 * (FileProvider.getUriForFile with the authority the manifest gives it).
 */
public class VIVOFileProvider extends FileProvider {
}
