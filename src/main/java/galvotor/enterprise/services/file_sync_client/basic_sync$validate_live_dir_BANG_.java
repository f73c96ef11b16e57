/*
 * Throws IllegalArgumentException when the live dir lies inside the git dir or contains it,
 * comparing absolute, normalized paths.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.nio.file.*;

/** Throws when live-dir and git-dir overlap. */
public final class basic_sync$validate_live_dir_BANG_ extends AFunction {
    public Object invoke(Object live_dir, Object git_dir, Object repo_id) {
        Path live = Paths.get((String)live_dir).toAbsolutePath().normalize();
        Path git = Paths.get((String)git_dir).toAbsolutePath().normalize();
        // Path.startsWith compares whole name elements. /srv/site.git/x starts with /srv/site.git,
        // but /srv/site.gitx does not, and two equal paths are rejected.
        if(live.startsWith(git) || git.startsWith(live)) {
            throw new IllegalArgumentException("The live dir of repo " + repo_id + " overlaps its git dir " + git);
        }
        return null;
    }
}
