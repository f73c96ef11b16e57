package galvotor.enterprise.services.file_sync;

import clojure.lang.*;
import galvotor.framework.*;
import galvotor.server.VersionedCodeService;
import java.io.File;
import org.eclipse.jgit.internal.storage.file.FileRepository;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;

/** The versioned code service over the file-sync repos. */
public final class file_sync_versioned_code_service$reify__44396 implements VersionedCodeService {
    public static final Var const__0 = RT.var("clojure.core", "name");

    public file_sync_versioned_code_service$reify__44396(IPersistentMap meta) {
    }

    File git_dir(Object env) {
        Object data_dir = ((ConfigService)App.get_service(ConfigService.class)).get_in_config(RT.vector(RT.keyword(null, "file-sync"), RT.keyword(null, "data-dir")));
        // With data-dir "/var/fs" and env :production, name gives "production" and the path is
        // /var/fs/production.git; a nil data-dir becomes the text "null".
        return new File(data_dir + "/" + ((IFn)const__0.getRawRoot()).invoke(env) + ".git");
    }

    public Object current_code_id(Object env) {
        // A missing directory, or a plain file at that path, gives null rather than an error.
        if(!git_dir(env).isDirectory()) return null;
        try(Repository repo = new FileRepository(git_dir(env))) {
            // If HEAD does not resolve, as in a repository with no commits, resolve returns null
            // and name() raises a NullPointerException, which is rethrown below.
            return repo.resolve("HEAD").name();
        } catch (Exception e) {
            // sneakyThrow rethrows the checked exception unchanged without declaring it.
            throw Util.sneakyThrow(e);
        }
    }

    public Object get_code_content(Object env, Object code_id, Object path) {
        try(Repository repo = new FileRepository(git_dir(env)); RevWalk walk = new RevWalk(repo)) {
            // code_id may be anything resolve accepts, such as a full or abbreviated commit id;
            // path is relative to the tree root and uses forward slashes.
            TreeWalk file = TreeWalk.forPath(repo, (String)path, walk.parseCommit(repo.resolve((String)code_id)).getTree());
            // A path absent from that commit's tree gives null; getBytes loads the whole object
            // into memory.
            return file == null ? null : repo.open(file.getObjectId(0)).getBytes();
        } catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
    }
}
