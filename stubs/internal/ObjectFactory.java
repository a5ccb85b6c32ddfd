// Stands in for the object factory interface that ArrayListSupplier implements; its library is
// not named by the code.
package internal;

public interface ObjectFactory {
  Object create();
}
