/*
 * Declares a single-method conversion from a T value to an R.
 */
package app.graphics.api;

public interface Converter<T, R> {
  R apply(T t);
}
