package com.cynonix.laconjugaison;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Support 23's TintResources comes from the old Resources constructor, whose class loader is the
 * JVM's, where the framework's drawable classes are not Robolectric's (a ProgressDialog fails).
 * Drawables load here through the sandbox, as on a device through the app's class loader.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {

    @RealObject
    private DrawableInflater mRealObject;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // The class loader passed in is ignored. DrawableInflater's own loader, the sandbox's, is
        // used instead, so drawable classes resolve to Robolectric's framework.
        Shadow.invokeConstructor(DrawableInflater.class, mRealObject,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
