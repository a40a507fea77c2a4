// Stand-in for Glide's SizeReadyCallback. Targets name it in getSize/removeCallback; this loader
// decodes at full size and never asks a target for its size.
package unnamed;

public interface SizeCallback {
}
