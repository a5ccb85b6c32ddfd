// Stands in for Play Core's extraction settings (Play Core is not on a public repository); these
// files reach none of its members.
package config;

public final class ExtractionConfig {
}
