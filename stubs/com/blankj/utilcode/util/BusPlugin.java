/* Stand-in for the BusUtils Gradle plugin (com.blankj bus plugin), which at build time registers every
   @BusUtils.Bus method with BusUtils; without it, a class registers its bus methods here once. */
package com.blankj.utilcode.util;

public final class BusPlugin {
    private BusPlugin() {
    }

    /** Registers cls.fun(Object) for tag, called on the main thread, as @BusUtils.Bus(tag, threadMode = MAIN) does. */
    public static void register(String tag, Class<?> cls, String fun) {
        BusUtils.registerBus4Test(tag, cls.getName(), fun, Object.class.getName(), "message", false, "MAIN", 0);
    }
}
