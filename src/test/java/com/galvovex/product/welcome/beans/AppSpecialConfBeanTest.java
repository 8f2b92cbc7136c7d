/*
 * Checks that the special-configuration bean reads its status, gray flag and policy and terms
 * entries from JSON, with or without a wrapping key, and gives null instead of throwing on a
 * missing key or bad text.
 */
package com.galvovex.product.welcome.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSpecialConfBeanTest {

    private static final String CONF = "{\"status\":1,\"turnGray\":1,"
            + "\"privacyPolicy\":{\"title\":\"隐私政策\",\"webPath\":\"http://127.0.0.1/p.html\",\"innerPath\":\"p.html\"},"
            + "\"serviceTerms\":{\"title\":\"服务条款\",\"webPath\":\"http://127.0.0.1/t.html\",\"innerPath\":\"t.html\"}}";

    @Test
    public void parsesTheSpecialConfigurationUnderItsKey() {
        // The two-argument form looks up the object under the given key in the outer JSON.
        AppSpecialConfBean bean = AppSpecialConfBean.objectFromData("{\"conf\":" + CONF + "}", "conf");

        assertEquals(1, bean.getStatus());
        assertEquals(1, bean.getTurnGray());
        assertEquals("隐私政策", bean.getPrivacyPolicy().getTitle());
        assertEquals("http://127.0.0.1/p.html", bean.getPrivacyPolicy().getWebPath());
        assertEquals("t.html", bean.getServiceTerms().getInnerPath());
        // The one-argument form parses text that is the configuration object itself.
        assertEquals("服务条款", AppSpecialConfBean.objectFromData(CONF).getServiceTerms().getTitle());
    }

    @Test
    public void missingKeyOrMalformedTextGivesNull() {
        assertNull(AppSpecialConfBean.objectFromData("{\"other\":" + CONF + "}", "conf"));
        // Malformed text yields null rather than an exception.
        assertNull(AppSpecialConfBean.objectFromData("not json", "conf"));
        assertNull(AppSpecialConfBean.ServiceTermsBean.objectFromData("{}", "serviceTerms"));
    }
}
