// Stands in for Play Core's registration of a listener in a registry (Play Core is not served by
// the registry here); these files reach none of its members.
package tasks;

public final class ListenerRegistration {
}
