/*
 * Holds a single native static method that returns a string; the private constructor prevents
 * instances.
 */
package com.lorbedex;

public final class minufd {

    private minufd(){

    }
    public static native String nJiFQbGbBBQAqUKFJ();

}
