/*
 * Walks each nested class of the SDK's R by reflection and checks that each field's number
 * resolves, in the app's resources, to the same type and entry name. It then checks the field
 * count, one formatted string and one font load.
 */
package com.nordetor.prisauseraccountsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import androidx.core.content.res.ResourcesCompat;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's R.java holds fixed numbers: each must name its own resource in the app's table (public.xml). */
@RunWith(RobolectricTestRunner.class)
public class SdkResourceIdsTest {
    @Test
    public void everyNumericIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int n = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // getInt(null) reads each field as a static int value.
                int id = f.getInt(null);
                // Style fields use underscores where style names use dots, so a field such as
                // Theme_X is compared as Theme.X.
                String name = type.getSimpleName().equals("style") ? f.getName().replace('_', '.') : f.getName();
                assertEquals(f.toString(), type.getSimpleName() + "/" + name,
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                n++;
            }
        }
        assertEquals(160, n);
        assertEquals("Acceder con Google", res.getString(R.string.access_with, "Google"));
        assertNotNull(ResourcesCompat.getFont(RuntimeEnvironment.getApplication(), R.font.marcin_antb_bold));
    }
}
