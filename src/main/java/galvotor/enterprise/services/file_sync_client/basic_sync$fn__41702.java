/*
 * Binds sync-submodules! to a function that updates each submodule recorded in the parent repo's
 * index. For each one it fetches into, or first clones, a bare repository at <data_dir>/<repo
 * name>/<path>.git, then hard-resets <live_dir>/<path> to the commit the index pins. The walked
 * paths then go to const__20's function. Each submodule section in the parent config whose path
 * was not walked goes to const__16's function.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import java.util.ArrayList;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.submodule.SubmoduleWalk;

/** Defines sync-submodules!: syncs the submodules of repo's index; drops the others. */
public final class basic_sync$fn__41702 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "sync-submodules!");
    public static final Var const__1 = RT.var("clojure.core", "name");

    public Object invoke() {
        const__0.bindRoot(new sync_submodules_BANG_());
        return const__0;
    }

    public static final class sync_submodules_BANG_ extends AFunction {
        public Object invoke(Object repo, Object repo_id, Object live_dir, Object data_dir) {
            Repository parent = (Repository)repo;
            // With data_dir "/data" and repo_id :site, dir is "/data/site/", so submodule lib/x
            // gets its bare repository at /data/site/lib/x.git.
            String dir = data_dir + "/" + ((IFn)const__1.getRawRoot()).invoke(repo_id) + "/";
            ArrayList<String> paths = new ArrayList<>();
            try(SubmoduleWalk walk = SubmoduleWalk.forIndex(parent)) {
                while(walk.next()) {
                    String bare = dir + walk.getPath() + ".git";
                    // An existing bare repository is only fetched. Otherwise the clone URL comes
                    // from the modules URL, which JGit resolves against the parent's remote URL
                    // when it is relative.
                    if(new File(bare).exists()) {
                        ((IFn)basic_sync$fn__41600.const__0.getRawRoot()).invoke(bare);
                    } else {
                        ((IFn)basic_sync$fn__41558.const__0.getRawRoot()).invoke(SubmoduleWalk.getSubmoduleRemoteUrl(parent, walk.getModulesUrl()), bare);
                    }
                    ((IFn)basic_sync$fn__41677.const__0.getRawRoot()).invoke(bare, live_dir + "/" + walk.getPath(), walk.getObjectId().name());
                    // Only paths walked without error are collected; an exception ends the walk,
                    // and neither step after it runs.
                    paths.add(walk.getPath());
                }
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
            ((IFn)basic_sync__init.const__20.getRawRoot()).invoke(parent, repo_id, PersistentVector.create(paths), data_dir);
            // The subsection names are copied into a new list first, because the called function
            // may change this same config while the loop runs.
            for(String path : new ArrayList<>(parent.getConfig().getSubsections("submodule"))) {
                // A configured submodule that the index no longer lists, for example one removed
                // upstream, is passed on together with its bare repository path and live directory
                // path.
                if(!paths.contains(path)) {
                    ((IFn)basic_sync__init.const__16.getRawRoot()).invoke(parent, repo_id, path, dir + path + ".git", live_dir + "/" + path);
                }
            }
            return null;
        }
    }
}
