package im.yixin.util.reflect;

import java.lang.reflect.Field;

/**
 * 反射读写对象的字段(包括父类中声明的私有字段)
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /**
     * 读取字段, 返回包装该字段值的Reflect
     */
    public Reflect field(String name) {
        try {
            // Any failure, including a missing field, is rethrown as the unchecked
            // ReflectException.
            return on(findField(object.getClass(), name).get(object));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public Reflect set(String name, Object value) {
        try {
            findField(object.getClass(), name).set(object, value);
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // Unchecked cast: a wrong target type fails at the caller's assignment, not here.
        return (T) object;
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        Class<?> c = clazz;
        while (c != null) {
            try {
                // The nearest declaration wins, so a field hidden by a subclass field is not
                // reached.
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name + " in " + clazz.getName());
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
