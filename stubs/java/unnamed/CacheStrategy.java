// Stand-in for Glide's DiskCacheStrategy: accepted and ignored, this loader keeps no cache.
package unnamed;

public enum CacheStrategy {
    ALL, STANDARD
}
