/*
 * Result callback with two outcomes, success or failure, neither carrying any data.
 */
package com.renveVex.YiqHS.task;

public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
