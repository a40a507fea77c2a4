// Stand-in for Glide's GlideException: why a load gave no image.
package unnamed;

public final class LoadResource extends Exception {
    LoadResource(String message, Throwable cause) {
        super(message, cause);
    }
}
