/*
 * Pairs a description string with an integer priority; no ordering between instances is defined
 * here.
 */
package unnamed

public class PrioritizedDescription(
    public val description: String, public val priority: Int
)
