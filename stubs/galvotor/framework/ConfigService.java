// Stand-in for the service framework's config service, which can't be had here.
package galvotor.framework;

/** The configuration that the host was booted with. */
public interface ConfigService {
    Object get_config();

    Object get_in_config(Object ks);
}
