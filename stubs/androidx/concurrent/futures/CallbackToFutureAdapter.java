package androidx.concurrent.futures;

import app.concurrent.future.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for androidx.concurrent's CallbackToFutureAdapter (an AAR off Maven Central): a future that a
 * callback completes through its Completer.
 */
public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static final class Completer<T> {
        final SettableFuture<T> future = new SettableFuture<>();

        public boolean set(T value) {
            return future.complete(value, null, false);
        }

        public boolean setException(Throwable t) {
            return future.complete(null, t, false);
        }
    }

    static final class SettableFuture<T> implements ListenableFuture<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private final List<Runnable> listeners = new ArrayList<>();
        private T value;
        private Throwable error;
        private boolean cancelled;

        synchronized boolean complete(T v, Throwable t, boolean cancel) {
            if (done.getCount() == 0) {
                return false;
            }
            value = v;
            error = t;
            cancelled = cancel;
            done.countDown();
            for (Runnable listener : listeners) {
                listener.run();
            }
            listeners.clear();
            return true;
        }

        @Override
        public void addListener(final Runnable listener, final Executor executor) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    executor.execute(listener);
                }
            };
            synchronized (this) {
                if (done.getCount() != 0) {
                    listeners.add(task);
                    return;
                }
            }
            task.run();
        }

        @Override
        public boolean cancel(boolean mayInterrupt) {
            return complete(null, null, true);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isDone() {
            return done.getCount() == 0;
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {
            done.await();
            return result();
        }

        @Override
        public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            if (!done.await(timeout, unit)) {
                throw new TimeoutException();
            }
            return result();
        }

        private T result() throws ExecutionException {
            if (cancelled) {
                throw new java.util.concurrent.CancellationException();
            }
            if (error != null) {
                throw new ExecutionException(error);
            }
            return value;
        }
    }
}
