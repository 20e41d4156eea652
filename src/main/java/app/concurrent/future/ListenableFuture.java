/*
 * A Future that can also run a listener on a chosen executor.
 */
package app.concurrent.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract interface ListenableFuture<V>
  extends Future<V>
{
  public abstract void addListener(Runnable listener, Executor executor);
}
