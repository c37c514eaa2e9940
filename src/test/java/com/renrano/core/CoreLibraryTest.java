/*
 * Checks two core services without the test server: CacheManager values written and read back
 * through the CommuteCache shared preferences, and ParseManager turning legacy JSON into result
 * objects, refusing non-JSON and writing report objects as JSON.
 */
package com.renrano.core;

import android.content.Context;

import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.parse.ParseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import renrano.driverapplication.common.entities.legacy_entities.DriverLegacyResult;
import renrano.driverapplication.common.exception.ExceptionReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cache and the parser the application sets up at its start. */
@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

    @Test
    public void cacheKeepsValuesInTheCommuteCachePreferences() {
        CacheManager.setUserID("4711");
        CacheManager.setLegacyServerToken("token-1");
        CacheManager.setCountPicks(3);

        assertEquals("4711", CacheManager.getUserID());
        assertEquals("token-1", CacheManager.getLegacyServerToken());
        assertEquals(3, CacheManager.getCountPicks());
        // The key names are not fixed here, so the stored value is found with containsValue; it
        // must be kept as the plain string.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("CommuteCache", Context.MODE_PRIVATE)
                .getAll().containsValue("4711"));
    }

    @Test
    public void parserReadsLegacyRepliesAndRefusesBrokenOnes() {
        // Lower-case JSON keys must land in the capitalised fields Success, DriverId and
        // LegacyToken.
        DriverLegacyResult result = (DriverLegacyResult) ParseManager.deserialize(
                "{\"success\":true,\"driverid\":\"17\",\"token\":\"abc\"}", DriverLegacyResult.class);
        assertTrue(result.Success);
        assertEquals("17", result.DriverId);
        assertEquals("abc", result.LegacyToken);

        // Input that is not JSON yields null instead of throwing.
        assertNull(ParseManager.deserialize("<html>", DriverLegacyResult.class));

        String json = ParseManager.serialize(new ExceptionReport("u-1", new Date(0), "boom", "trace",
                "Cls", "method", "device", "15", "mobile_android"));
        // The JSON is the assertion's message, so a failure prints what was written; the field
        // names must come out as uuid and type.
        assertTrue(json, json.contains("\"uuid\":\"u-1\"") && json.contains("\"type\":\"mobile_android\""));
    }
}
