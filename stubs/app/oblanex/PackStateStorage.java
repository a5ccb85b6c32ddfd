// Stands in for Play Core's pack state storage (Play Core is not on a public repository); these
// files reach none of its members.
package app.oblanex;

public final class PackStateStorage {
}
