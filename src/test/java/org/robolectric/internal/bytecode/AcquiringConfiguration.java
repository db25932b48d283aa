package org.robolectric.internal.bytecode;

import java.util.Collections;

/**
 * Robolectric never loads "sun." classes into its sandbox, so the MCalendarView stand-in, in the
 * package sun.bob.mcalendarview that the app's imports name, would extend a View from outside the
 * sandbox. This configuration also acquires "sun.bob." and is otherwise the one it wraps.
 */
public class AcquiringConfiguration extends InstrumentationConfiguration {
    private final InstrumentationConfiguration base;

    public AcquiringConfiguration(InstrumentationConfiguration base) {
        super(base.classNameTranslations(), base.methodsToIntercept(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), "");
        this.base = base;
    }

    @Override
    public boolean shouldAcquire(String name) {
        return name.startsWith("sun.bob.") || base.shouldAcquire(name);
    }

    @Override
    public boolean shouldInstrument(ClassDetails classDetails) {
        return base.shouldInstrument(classDetails);
    }

    @Override
    public boolean shouldAcquireResource(String name) {
        return base.shouldAcquireResource(name);
    }

    @Override
    boolean shouldIntercept(org.objectweb.asm.tree.MethodInsnNode targetMethod) {
        return base.shouldIntercept(targetMethod);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AcquiringConfiguration && base.equals(((AcquiringConfiguration) other).base);
    }

    @Override
    public int hashCode() {
        return base.hashCode() + 1;
    }
}
