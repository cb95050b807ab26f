/*
 * Static hook that accepts an Entity_MyAuth; its method body performs no action.
 */
package com.valranex.dmd.util.auth;

import com.valranex.dmd.entity.other.auth.Entity_MyAuth;

public class Auth_HandleManager {
    public static void authControl(Entity_MyAuth entity_myAuth) {
    }
}
