package com.qq.e.base;

/**
 * Stand-in for the GDT ad SDK's marker for its own activities; it declares nothing.
 */
public interface IBase {
}
