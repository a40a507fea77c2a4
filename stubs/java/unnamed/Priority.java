// Stand-in for Glide's Priority: accepted and ignored, every load starts at once.
package unnamed;

public enum Priority {
    HIGH
}
