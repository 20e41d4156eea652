/*
 * Holds one public class array, empty by default.
 */
package com.prilelin.entries;

public class ClassList {
    public Class[] clzz = {};
}
