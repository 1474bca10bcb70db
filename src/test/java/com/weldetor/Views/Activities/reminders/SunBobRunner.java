package com.weldetor.Views.Activities.reminders;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with the package sun.bob (the MCalendarView library's own package, whose
 * stand-in is in stubs/android) loaded inside the sandbox: Robolectric leaves every sun.* class to
 * the JVM's loader, where the view can't extend the sandbox's android.view.View.
 */
public class SunBobRunner extends RobolectricTestRunner {

    public SunBobRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        b.addInstrumentedPackage("sun.bob.");
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("sun.bob.") || super.shouldAcquire(name);
            }
        };
    }
}
