/*
 * Runs tests under Robolectric, but wraps the class-loader configuration Robolectric builds for
 * each test method in an AcquiringConfiguration, leaving the rest of the runner unchanged.
 */
package com.dormetro.istudy;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.AcquiringConfiguration;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric's runner, with the MCalendarView stand-in loaded inside the sandbox. */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AcquiringConfiguration(super.createClassLoaderConfig(method));
    }
}
