package com.miralix.android.divvydrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.After;
import org.junit.Test;

/**
 * Login (J2) asks the main service for the user's server and then points every mobile-service call at it through
 * ServiceUrls: the shared table must follow the host it is given, while the main services stay on their own host.
 */
public class ServiceUrlsTest extends StandInTestBase {

    @After
    public void reset() {
        ServiceUrls.protocol = "";
        ServiceUrls.routingIp = "";
        ServiceUrls.mainProtocol = "";
        ServiceUrls.mainRoutingIp = "";
    }

    @Test
    public void userServerFoundAtLoginIsUsedByTheSharedTable() {
        ServiceUrls.mainProtocol = "https://";
        ServiceUrls.mainRoutingIp = "127.0.0.1:8443";
        ServiceUrls.protocol = "https://";
        ServiceUrls.routingIp = "127.0.0.1:8443";
        ServiceUrls first = ServiceUrls.getInstance();
        assertEquals("https://127.0.0.1:8443/DasMobileServices/Service.svc/DosyaSil", first.getDosyaSil_url());

        // the lookup answers another host: the same shared instance now points there, the main services do not move
        ServiceUrls.routingIp = "localhost:9443";
        ServiceUrls again = ServiceUrls.getInstance();
        assertSame(first, again);
        assertEquals("https://localhost:9443/DasMobileServices/Service.svc/KullaniciAdiSifreDogruMuParam",
                again.getKullaniciAdiSifreDogruMuParam_url());
        assertEquals("https://localhost:9443/DasMobileServices/Service.svc/", ServiceUrls.retrofitBaseUrl);
        assertEquals("https://127.0.0.1:8443/DasMainMobileServices/Service.svc/",
                ServiceUrls.retrofitBaseUrlForMainServices);
    }
}
