/*
 * Binds fetch-repo! to a function that opens the repository at git_dir and fetches from its origin
 * remote, closing the repository afterwards.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.transport.RefSpec;

/** Defines fetch-repo!: fetches the branches of origin into git-dir. */
public final class basic_sync$fn__41600 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "fetch-repo!");

    public Object invoke() {
        const__0.bindRoot(new fetch_repo_BANG_());
        return const__0;
    }

    public static final class fetch_repo_BANG_ extends AFunction {
        public Object invoke(Object git_dir) {
            // Git.open fails when git_dir is not a repository; callers fetch only into a directory
            // that already exists, which an earlier clone created.
            try(Git git = Git.open(new File((String)git_dir))) {
                // The refspec copies every remote branch onto the local branch of the same name,
                // and the leading + forces the update, so rewritten history replaces local
                // history; deleted remote branches stay, since no prune is set.
                git.fetch().setRemote("origin").setRefSpecs(new RefSpec("+refs/heads/*:refs/heads/*")).call();
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
            return null;
        }
    }
}
