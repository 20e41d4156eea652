package com.reyun.tracking.oaid.provider;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A one-slot queue through which a service connection hands its binder to the waiting reader.
 */
public class BinderQueue {
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    public final QueueConnection connection = new QueueConnection(this);
}
