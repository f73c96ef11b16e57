/*
 * Removes a submodule that the parent dropped. It deletes the submodule section for path from the
 * parent repo's stored config and saves it. It then recursively deletes the submodule's bare
 * repository and its live directory, and logs the removal at info level.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import java.util.logging.Logger;
import org.eclipse.jgit.lib.*;
import org.eclipse.jgit.util.FileUtils;

/** Removes a submodule that the parent dropped. */
public final class basic_sync$delete_submodule_ref_in_parent_git_dir extends AFunction {
    public Object invoke(Object repo, Object repo_id, Object path, Object submodule_bare_repo, Object submodule_live_dir) {
        try {
            StoredConfig config = ((Repository)repo).getConfig();
            config.unsetSection("submodule", (String)path);
            // The config is saved before any deletion, so a failing delete leaves the section
            // already removed from disk.
            config.save();
            // SKIP_MISSING means an absent directory is not an error, so a submodule that was
            // never cloned or checked out can still be removed.
            FileUtils.delete(new File((String)submodule_bare_repo), FileUtils.RECURSIVE | FileUtils.SKIP_MISSING);
            FileUtils.delete(new File((String)submodule_live_dir), FileUtils.RECURSIVE | FileUtils.SKIP_MISSING);
        } catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
        // The log line is reached only when every step succeeded, since any exception is rethrown
        // above.
        Logger.getLogger("galvotor.enterprise.services.file-sync-client.basic-sync").info("Removed submodule " + path + " of repo " + repo_id);
        return null;
    }
}
