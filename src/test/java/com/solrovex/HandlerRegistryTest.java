package com.solrovex;

import static org.junit.Assert.assertTrue;

import app.config.ServiceRegistry;

import ext.player.core.impl.PlayerListenerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's module reaches the SDK's plug-ins through the service locator's module tables. */
@RunWith(RobolectricTestRunner.class)
public class HandlerRegistryTest {

    @Test
    public void playerListenerIsTheModulesImplementation() {
        assertTrue(ServiceRegistry.playerListener instanceof PlayerListenerImpl);
    }
}
