/*
 * Binds the clone-repo! Var to a function that makes a bare JGit clone of url into git_dir and
 * closes the returned Git handle at once.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import org.eclipse.jgit.api.Git;

/** Defines clone-repo!: a bare clone of url into git-dir. */
public final class basic_sync$fn__41558 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "clone-repo!");

    public Object invoke() {
        // bindRoot changes the root for all threads. sync-repo! and sync-submodules! read the root
        // at each call, so they pick up this function.
        const__0.bindRoot(new clone_repo_BANG_());
        return const__0;
    }

    public static final class clone_repo_BANG_ extends AFunction {
        public Object invoke(Object url, Object git_dir) {
            try {
                // JGit rejects a destination that exists and is not empty, so callers clone only
                // when git_dir does not exist yet.
                Git.cloneRepository().setURI((String)url).setDirectory(new File((String)git_dir)).setBare(true).call().close();
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
            return null;
        }
    }
}
