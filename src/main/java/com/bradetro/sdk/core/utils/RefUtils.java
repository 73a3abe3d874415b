package com.bradetro.sdk.core.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Reflection helpers for the networks that the SDK reaches by name. */
public final class RefUtils {
    public static Class getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Constructor getConstructor(Class type, Class... parameterTypes) throws NoSuchMethodException {
        return type.getConstructor(parameterTypes);
    }

    public static Method getMethod(Class type, String name, Class... parameterTypes) {
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object newInterfaceInstance(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }
}
