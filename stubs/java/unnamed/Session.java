// Stands in for the ffmpeg wrapper library's running-command handle.
package unnamed;

/**
 * A running ffmpeg command that can be let go of.
 */
public interface Session {
    void clear();
}
