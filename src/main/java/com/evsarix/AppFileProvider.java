/*
 * Adds nothing to FileProvider; it only gives the file provider its own class name.
 */
package com.evsarix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
