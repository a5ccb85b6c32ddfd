// Stands in for Play Core's pack status store (Play Core is not served by the registry here); these
// files reach none of its members.
package app.oblanex;

public final class StatusStore {
}
