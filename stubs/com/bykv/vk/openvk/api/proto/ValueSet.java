package com.bykv.vk.openvk.api.proto;

/**
 * Stand-in for the outside ad SDK's keyed value set (not served by a registry): the type and the
 * deferred value holder that the project's ValueSetBuilder implements and reads.
 */
public interface ValueSet {
    interface ValueGetter<T> {
        T get();
    }
}
