// Stand-in for the code server's config service interface, which can't be had here.
package galvotor.server;

/** The configuration that the code server reads. */
public interface ServerConfigService {
    Object get_config();

    Object get_in_config(Object ks);
}
