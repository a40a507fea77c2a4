// Stand-in for a Glide bitmap transformation: accepted and ignored, no transform is applied.
package unnamed;

public final class ImageTransform {
}
