/*
 * Checks the order of sources in DeviceIdProvider under Robolectric: cached preference values come
 * first, a file copy under external storage outlives a cleared cache, and random ids are made when
 * neither exists. clearCache wipes the whole preferences file with commit, so the wipe has
 * finished before the next provider call.
 */
package com.dalterio.framework.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.dalterio.framework.cache.DeviceInfoCache;
import com.dalterio.framework.constants.ConfigKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DeviceIdProvider provider = DeviceIdProvider.getInstance();

    private void clearCache() {
        context.getSharedPreferences(ConfigKeys.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void theCacheComesFirst() {
        DeviceInfoCache.setMac(context, "aa:bb:cc");
        DeviceInfoCache.setDeviceId(context, "ABC123");
        // The test expects cached values to come back normalised, with colons stripped from the
        // MAC and the id lower-cased.
        assertEquals("aabbcc", provider.getMac(context));
        assertEquals("abc123", provider.getDeviceId(context));
    }

    @Test
    public void theEncryptedFileOutlivesTheCache() throws Exception {
        // Mounted storage lets the provider write its copies into the .uts folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String id = provider.getDeviceId(context);
        String imei = provider.getImei(context);
        File[] stored = new File(Environment.getExternalStorageDirectory(), ".uts").listFiles();
        assertTrue(stored.length >= 3);
        // No stored file may hold the id or the IMEI as plain text; the id is compared against
        // lower-cased file text.
        for (File file : stored) {
            String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            assertFalse(text.toLowerCase().contains(id));
            assertFalse(text.contains(imei));
        }

        clearCache();
        assertEquals(id, provider.getDeviceId(context));
        assertEquals(imei, provider.getImei(context));
    }

    @Test
    public void randomWhenNothingIsKnown() {
        String imei = provider.getImei(context);
        String id = provider.getDeviceId(context);
        // The IMEI need only be 32 word characters, while the device id must be lower-case hex.
        assertTrue(imei.matches("\\w{32}"));
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(imei, provider.getImei(context));

        // This test never sets storage to mounted, and it expects that clearing the cache yields
        // new random values.
        clearCache();
        assertNotEquals(imei, provider.getImei(context));
        assertNotEquals(id, provider.getDeviceId(context));
    }
}
