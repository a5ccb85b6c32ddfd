// Stands in for the update an observer receives (see Observer); no member of it is reached.
package observers;

public class Update {
}
