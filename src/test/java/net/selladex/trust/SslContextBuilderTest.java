package net.selladex.trust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trust rules: a TrustChecker may accept a server's chain, else the platform decides; host names. */
@RunWith(RobolectricTestRunner.class)
public class SslContextBuilderTest {
    /** A self-signed certificate for CN=game.example with the DNS name api.game.example. */
    private static final String SELF_SIGNED = String.join("",
            "-----BEGIN CERTIFICATE-----\n",
            "MIIBfDCCASKgAwIBAgIIRTDmdVR2ORswCgYIKoZIzj0EAwIwIzEKMAgGA1UEChMB\n",
            "VDEVMBMGA1UEAxMMZ2FtZS5leGFtcGxlMCAXDTI2MTIxNjA3MzE0OVoYDzIxMjYx\n",
            "MTIyMDczMTQ5WjAjMQowCAYDVQQKEwFUMRUwEwYDVQQDEwxnYW1lLmV4YW1wbGUw\n",
            "WTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAS6l8zeGMnpgMlltxmcsJOoaEGtnEOV\n",
            "mo9KWbuTLZS0wSp1Af+l5T7zPk5AjKVI9v6XNocwZ89KmRbwpS4P8yPeoz4wPDAd\n",
            "BgNVHQ4EFgQUb9mDmc/FwfUtACuZ3hNF4qFR40wwGwYDVR0RBBQwEoIQYXBpLmdh\n",
            "bWUuZXhhbXBsZTAKBggqhkjOPQQDAgNIADBFAiBMCZCZz+gKRtYH95JSRN64V5Ru\n",
            "sbGE0P0sSlnWLDk8mwIhAPQSBCHTuDakz9s3pQoFlpwvdgDMrtigybBx3LvOJjnh\n",
            "-----END CERTIFICATE-----\n");

    private static X509Certificate[] chain() throws Exception {
        return new X509Certificate[]{(X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)))};
    }

    private static X509TrustManager trustManager(TrustChecker checker) throws Exception {
        SslContextBuilder builder = new SslContextBuilder().addTrustManagers((KeyStore) null, checker);
        SSLContext context = builder.setProtocol("TLSv1.2").build();
        assertSame("TLSv1.2", context.getProtocol());
        TrustManager manager = builder.trustManagers.iterator().next();
        return (X509TrustManager) manager;
    }

    @Test
    public void aCheckerThatTrustsTheChainPassesItWithoutThePlatform() throws Exception {
        trustManager((chain, authType) -> chain.length == 1).checkServerTrusted(chain(), "ECDHE_ECDSA");
    }

    @Test
    public void aChainTheCheckerRefusesGoesToThePlatformWhichRefusesASelfSignedOne() throws Exception {
        try {
            trustManager((chain, authType) -> false).checkServerTrusted(chain(), "ECDHE_ECDSA");
            fail("a self-signed chain passed the platform's trust");
        } catch (CertificateException expected) {
            // refused
        }
    }

    @Test
    public void theVerifierReadsTheCommonAndAlternativeNames() throws Exception {
        X509Certificate cert = chain()[0];

        assertArrayEquals(new String[]{"game.example"}, BaseHostnameVerifier.commonNames(cert));
        assertArrayEquals(new String[]{"api.game.example"}, BaseHostnameVerifier.alternativeNames(cert));
    }
}
