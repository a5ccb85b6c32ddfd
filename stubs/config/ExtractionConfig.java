// Stands in for Play Core's extraction settings (Play Core is not served by the registry here);
// these files reach none of its members.
package config;

public final class ExtractionConfig {
}
