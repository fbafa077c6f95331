// Stand-in for Fabric Loader's class loader: loads game and mod classes child-first, woven by Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;

public class KnotClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
        "org.slf4j.", "org.lwjgl.", "org.junit.", "org.opentest4j.", "net.fabricmc.loader.impl.launch."
    };

    public KnotClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    // getResource and getResources are inherited: they ask the parent (the application class loader).
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return getParent().loadClass(name);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = MixinServiceKnot.readClassBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                // With no bytes, Mixin may still generate a synthetic class; otherwise the parent answers.
                bytes = MixinServiceKnot.transformer.transformClassBytes(name, name, bytes);
                if (bytes == null) {
                    return getParent().loadClass(name);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            return c;
        }
    }
}
