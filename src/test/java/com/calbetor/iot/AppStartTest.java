package com.calbetor.iot;

import com.selmedor.framework.network.NetworkManager;
import com.selmedor.framework.view.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lib.core.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Android creates App from the manifest; App hands its provider to the framework. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void androidStartsAppAndTheProvidersValuesReachTheNetworkLayer() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.Companion.getInstance());
        assertSame(app, ContextHolder.getInstance().getContext());
        assertEquals(System.getProperty("iot.base.url"), Constants.HTTP_URL);
        // The provider gives no app id or secret: the defaults stay.
        assertEquals("", Constants.APP_ID);
        assertEquals("", Constants.APP_SECRET);
        assertEquals(Constants.HTTP_URL, NetworkManager.getRetrofit().baseUrl().toString());
        assertEquals(1, NetworkManager.getClient().interceptors().size());
    }
}
