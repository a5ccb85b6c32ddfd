// Stands in for Play Core's extraction session handler (Play Core is not served by the registry
// here); these files reach none of its members.
package app.oblanex;

public final class ExtractionSessionHandler {
}
