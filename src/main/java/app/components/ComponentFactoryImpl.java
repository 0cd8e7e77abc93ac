/*
 * Builds component instances for a ComponentContainer in one of two modes chosen by variant.
 * Variant 0 runs another Component's own factory inside a trace section labelled with name, so the
 * creation time appears in system traces. Every other variant reads one device or install fact
 * from the Context held in the container, picks which fact from the type of the SwitchDelegate
 * argument, and returns it paired with name in a vu.a_2 value. The argument is cast without
 * checks, so whoever constructs this must pair the variant with the matching argument type.
 */
package app.components;

import animation.SwitchDelegate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryImpl implements ComponentFactory<Object> {
    /**
     * Selects the create path: 0 delegates to a wrapped Component, and any other value builds a
     * string value from the Context.
     */
    public final int variant;
    public final String name;
    /**
     * Holds a Component when variant is 0 and a SwitchDelegate otherwise; a mismatch fails with
     * ClassCastException inside create.
     */
    public final Object argument;

    public ComponentFactoryImpl(String name, Object argument, int variant) {
        this.variant = variant;
        this.name = name;
        this.argument = argument;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.variant) {
            case 0:
                Component component = (Component) this.argument;
                try {
                    // The finally block ends the section even when the wrapped factory throws, so
                    // begin and end calls stay balanced on this thread.
                    Trace.beginSection(this.name);
                    return component.getFactory().create(componentContainer);
                } finally {
                    Trace.endSection();
                }
            default:
                // The container must supply a Context, because every branch below reads from it.
                Context context = (Context) componentContainer.get(Context.class);
                String value;
                switch (((SwitchDelegate) this.argument).type) {
                    case 13:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A null ApplicationInfo gives an empty string instead of failing; type 14
                        // below follows the same rule for minSdkVersion.
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        } else {
                            value = "";
                            break;
                        }
                    case 14:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            value = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        } else {
                            value = "";
                            break;
                        }
                    case 15:
                        PackageManager packageManager = context.getPackageManager();
                        // Features are tested in a fixed order and the first match wins, so a
                        // device reporting both television and watch yields "tv"; with none of the
                        // four features the value is empty.
                        value = packageManager.hasSystemFeature("android.hardware.type.television") ? "tv" : packageManager.hasSystemFeature("android.hardware.type.watch") ? "watch" : packageManager.hasSystemFeature("android.hardware.type.automotive") ? "auto" : packageManager.hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        break;
                    // Any type other than 13, 14 and 15 reports the name of the package that
                    // installed this app.
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName == null) {
                            value = "";
                            break;
                        } else {
                            // Spaces and slashes become underscores, so an installer name "a b/c"
                            // is reported as "a_b_c"; a null name gives an empty string.
                            value = installerPackageName.replace(' ', '_').replace('/', '_');
                            break;
                        }
                }
                return new vu.a_2(this.name, value);
        }
    }
}
