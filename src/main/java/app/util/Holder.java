/*
 * Empty generic class with no fields or methods.
 */
package app.util;

public final class Holder<T> {}
