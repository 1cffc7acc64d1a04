/*
 * Walks each nested class of R by reflection. For every static int field whose id the app's
 * resources resolve, it compares the resource's type and entry name with the class and field name.
 * All mismatches are collected into one failure message instead of stopping at the first.
 */
package com.alletix.MQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each R field whose id the resource apk defines names, there, the resource of its own type and name. */
@RunWith(RobolectricTestRunner.class)
public class RConsistencyTest {

    @Test
    public void handWrittenRMatchesTheResourceApk() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> bad = new ArrayList<>();
        int found = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // Skips styleable, whose int fields are attribute indexes rather than resource
                // ids, and skips any field that is not a static int.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class || type == R.styleable.class) continue;
                int id = f.getInt(null);
                String got;
                try {
                    // Turns dots into underscores as R field names do, so a style entry
                    // "Theme.App" is compared with style/Theme_App.
                    got = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
                } catch (Resources.NotFoundException e) {
                    continue; // an id of R that res/ does not define
                }
                found++;
                String want = type.getSimpleName() + "/" + f.getName();
                // Records the id in hex with both names, for example "0x7f0a0001 id/foo ->
                // id/bar".
                if (!want.equals(got)) bad.add(String.format("0x%08x %s -> %s", id, want, got));
            }
        }
        // Fails the test if nothing resolved at all, so it cannot pass with no field checked.
        assertTrue(found > 0);
        assertEquals("mismatches: " + bad, 0, bad.size());
    }
}
