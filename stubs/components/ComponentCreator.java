// Stands in for firebase-components' component factory interface (the app names Firebase's parts
// under packages and letter names that the published artifacts do not have).
package components;

public interface ComponentCreator {
  Object create(ComponentContainer container);
}
