// Stand-in for Glide's RequestOptions: the options object callers build (see BaseImageOptions).
package unnamed;

public final class ImageOptions extends BaseImageOptions<ImageOptions> {
}
