// Stands in for firebase-components' deferred handler (the app names Firebase's parts under
// packages and letter names that the published artifacts do not have): what waits for a
// ProviderHolder's value; these files reach none of its members.
package provision;

public interface Provider {
}
