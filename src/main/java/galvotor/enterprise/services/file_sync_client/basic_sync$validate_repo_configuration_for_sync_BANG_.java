/*
 * Throws IllegalArgumentException when repos_config has no non-nil :live-dir for repo_id; an
 * unknown repo id gives nil at the first lookup and fails the same way.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;

/** Throws when repo-id has no :live-dir. */
public final class basic_sync$validate_repo_configuration_for_sync_BANG_ extends AFunction {
    public Object invoke(Object repos_config, Object repo_id) {
        if(RT.get(RT.get(repos_config, repo_id), RT.keyword(null, "live-dir")) == null) {
            throw new IllegalArgumentException("No :live-dir is configured for repo " + repo_id);
        }
        return null;
    }
}
