package com.gd.sdk.plugin;

import java.lang.reflect.Method;

/**
 * Creates a plugin screen by class name and calls its methods by name, public or not, on the class
 * or any superclass.
 */
public class GDPluginReflect {

    public static Object loadNewInstance(ClassLoader classLoader, String className) {
        try {
            // Class.newInstance needs a no-argument constructor; any failure returns null.
            return classLoader.loadClass(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object loadMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            return invoke(target, name, types, args);
        } catch (Exception e) {
            // Wraps any failure, including one thrown by the method itself, with the method name
            // as its message.
            throw new IllegalStateException(name, e);
        }
    }

    /** As loadMethod, but a failure is reported to the callback with the code instead. */
    public static Object loadMethod(Object target, String name, Class<?>[] types, Object[] args, int errorCode,
                                    GDPluginLoadErrorCallback callback) {
        try {
            return invoke(target, name, types, args);
        } catch (Exception e) {
            e.printStackTrace();
            // callback must not be null; null comes back both on failure and from a void method.
            callback.onPluginLoadError(errorCode);
            return null;
        }
    }

    private static Object invoke(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // Walks up from the runtime class, and the first class that declares the name and types
        // wins, so a subclass override is used.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                // An exception thrown inside the method arrives wrapped in
                // InvocationTargetException.
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
