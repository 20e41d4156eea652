package com.qq.e.base;

/**
 * Stand-in for the GDT ad SDK's marker for the host's starting activity; it declares nothing.
 */
public interface IStart {
}
