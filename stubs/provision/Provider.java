// Stands in for firebase-components' deferred handler (Firebase is not on a public repository):
// what waits for a ProviderHolder's value; these files reach none of its members.
package provision;

public interface Provider {
}
