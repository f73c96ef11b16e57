package galvotor.enterprise.services.file_sync;

import clojure.lang.*;
import galvotor.framework.*;
import galvotor.server.VersionedCodeService;
import java.io.File;
import org.eclipse.jgit.internal.storage.file.FileRepository;
import org.eclipse.jgit.lib.*;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;

/** The versioned code service: an environment is the file-sync repo of that name, a code id its commit. */
public final class file_sync_versioned_code_service$reify__44396 implements VersionedCodeService, IObj {
    public static final Var const__0 = RT.var("clojure.core", "name");
    final IPersistentMap __meta;

    public file_sync_versioned_code_service$reify__44396(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return this.__meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new file_sync_versioned_code_service$reify__44396(meta);
    }

    File git_dir(Object env) {
        Object data_dir = ((ConfigService)App.get_service(ConfigService.class)).get_in_config(RT.vector(RT.keyword(null, "file-sync"), RT.keyword(null, "data-dir")));
        return new File(data_dir + "/" + ((IFn)const__0.getRawRoot()).invoke(env) + ".git");
    }

    public Object current_code_id(Object env) {
        if(!git_dir(env).isDirectory()) return null;
        try(Repository repo = new FileRepository(git_dir(env))) {
            ObjectId head = repo.resolve("HEAD");
            return head == null ? null : head.name();
        } catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
    }

    public Object get_code_content(Object env, Object code_id, Object path) {
        try(Repository repo = new FileRepository(git_dir(env)); RevWalk walk = new RevWalk(repo)) {
            TreeWalk file = TreeWalk.forPath(repo, (String)path, walk.parseCommit(repo.resolve((String)code_id)).getTree());
            return file == null ? null : repo.open(file.getObjectId(0)).getBytes();
        } catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
    }
}
