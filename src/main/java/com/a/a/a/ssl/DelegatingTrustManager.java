/*
 * Wraps the first X509 trust manager built by a TrustManagerFactory from a given key store, and
 * forwards client checks and accepted-issuer queries to it. Server checks take one of two paths,
 * chosen by the static strictChainCheck flag. The strict path first checks the chain itself and
 * then delegates. The lenient path delegates directly.
 */
package com.a.a.a.ssl;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {

    private X509TrustManager delegate = null;

    private static boolean strictChainCheck = false;

    /**
     * A null ks makes the factory fall back to its default trust material. If the factory yields
     * no managers, the constructor throws, so every constructed instance has a delegate.
     */
    public DelegatingTrustManager(KeyStore ks) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(ks);
        TrustManager[] tms = tmf.getTrustManagers();

        if (tms.length == 0)
            throw new NoSuchAlgorithmException("no trust manager found");
        delegate = (X509TrustManager) tms[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (strictChainCheck) {
            if (chain == null || chain.length == 0) {
                throw new CertificateException("Certificate chain is invalid.");
            }
            if (authType == null || authType.length() == 0) {
                throw new CertificateException("Authentication type is invalid.");
            }
            // Stops at chain.length - 1 because the last certificate has no parent in the array.
            // For a three-certificate chain this checks pairs (0,1) and (1,2), so the last
            // certificate's dates are not checked in this loop.
            for (int i = 0; i < chain.length - 1; i++) {
                X509Certificate cert = chain[i];
                X509Certificate parent = chain[i + 1];
                try {
                    cert.checkValidity();
                    cert.verify(parent.getPublicKey());
                } catch (Exception e) {
                    // Date and signature failures of any type are rethrown as
                    // CertificateException, the only checked exception the method declares.
                    throw new CertificateException(e);
                }
            }
            if (delegate != null) {
                delegate.checkServerTrusted(chain, authType);
            }
            return;
        }
        // Lenient mode: the chain is checked by the platform trust manager only.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate != null ? delegate.getAcceptedIssuers() : null;
    }
}
