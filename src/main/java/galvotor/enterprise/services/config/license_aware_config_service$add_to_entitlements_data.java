/*
 * Logs the entitlement's name at info level on the license-aware-config-service logger, then
 * returns entitlements_data with that name bound to entitlement_value.
 */
package galvotor.enterprise.services.config;

import clojure.lang.*;
import java.util.logging.Logger;

/** Logs and assoc's a detected entitlement. */
public final class license_aware_config_service$add_to_entitlements_data extends AFunction {
    public Object invoke(Object entitlements_data, Object entitlement_name, Object entitlement_value) {
        Logger.getLogger("galvotor.enterprise.services.config.license-aware-config-service").info("Entitlement detected: " + entitlement_name);
        // RT.assoc returns a new persistent map and does not change the one passed in; a nil
        // entitlements_data gives a map holding only this entry.
        return RT.assoc(entitlements_data, entitlement_name, entitlement_value);
    }
}
