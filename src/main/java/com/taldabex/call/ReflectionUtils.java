package com.taldabex.call;

import java.lang.reflect.Method;

final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Calls a method, private ones included, declared by the object's class or a superclass.
     * Returns null when there is no such method or the call throws.
     */
    static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
