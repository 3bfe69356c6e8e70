package im.yixin.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用方法; 参数类型中的包装类型(如Integer.class)也匹配对应的基本类型参数(int)
 */
public class MethodUtils {

    public static Object invokeMethod(Object object, String methodName, Object[] args, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Searches the runtime class first, then each superclass, so a subclass method wins over
        // one it overrides.
        Method method = findMethod(object.getClass(), methodName, parameterTypes);
        if (method == null) {
            throw new NoSuchMethodException(methodName + " in " + object.getClass().getName());
        }
        // Allows private and protected methods to be called.
        method.setAccessible(true);
        return method.invoke(object, args);
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // The first declared match is taken; when several overloads match, which one is
                // picked is not defined.
                if (m.getName().equals(name) && matches(m.getParameterTypes(), types)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean matches(Class<?>[] declared, Class<?>[] given) {
        if (declared.length != given.length) {
            return false;
        }
        for (int i = 0; i < declared.length; i++) {
            Class<?> d = declared[i].isPrimitive() ? wrap(declared[i]) : declared[i];
            Class<?> g = given[i].isPrimitive() ? wrap(given[i]) : given[i];
            // No widening: a given int.class matches int or Integer parameters, but not long.
            if (!d.isAssignableFrom(g)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == byte.class) return Byte.class;
        if (primitive == char.class) return Character.class;
        if (primitive == short.class) return Short.class;
        if (primitive == float.class) return Float.class;
        if (primitive == double.class) return Double.class;
        // void.class, the only other primitive, maps to Void.
        return Void.class;
    }
}
