// Stand-in for Glide's DownsampleStrategy: accepted and ignored, images decode at full size.
package unnamed;

public enum ScaleStrategy {
    STANDARD
}
