/*
 * Points each listed submodule of repo at its local bare copy: it writes submodule.<path>.url as
 * the absolute path <data_dir>/<repo name>/<path>.git, then saves the config once.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import org.eclipse.jgit.lib.*;

/** Sets the URL of each submodule in repo's configuration. */
public final class basic_sync$set_submodule_urls_BANG_ extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "name");

    public Object invoke(Object repo, Object repo_id, Object submodules, Object data_dir) {
        StoredConfig config = ((Repository)repo).getConfig();
        for(Object path : (Iterable)submodules) {
            File bare = new File(data_dir + "/" + ((IFn)const__0.getRawRoot()).invoke(repo_id) + "/" + path + ".git");
            // getAbsolutePath resolves a relative data_dir against the process's working
            // directory; for example, "data" with :site and lib/x becomes
            // <cwd>/data/site/lib/x.git.
            config.setString("submodule", (String)path, "url", bare.getAbsolutePath());
        }
        try {
            // One save after the loop writes all the URLs together; an empty submodules list still
            // saves the config.
            config.save();
        } catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
        return null;
    }
}
