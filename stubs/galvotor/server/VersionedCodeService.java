// Stand-in for the code server's versioned code interface, which can't be had here.
package galvotor.server;

/** The code id of an environment, and a file's content at a code id. */
public interface VersionedCodeService {
    Object current_code_id(Object env);

    Object get_code_content(Object env, Object code_id, Object path);
}
