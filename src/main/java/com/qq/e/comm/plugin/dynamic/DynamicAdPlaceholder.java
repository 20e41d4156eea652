/*
 * Declares a dlnode.Node.Factory implementation with no members of its own.
 */
package com.qq.e.comm.plugin.dynamic;

public class DynamicAdPlaceholder implements dlnode.Node.Factory {
}
