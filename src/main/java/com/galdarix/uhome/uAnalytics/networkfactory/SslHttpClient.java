/*
 * An HttpsClient whose connections get an SSL socket factory from a freshly built TLS context.
 * openConnection lets the parent open the connection, then configureSsl builds the context from a
 * key store and a trust store loaded as classpath resources. configureSsl passes null for both
 * paths, so the context gets no key managers and the platform default trust managers. Errors while
 * building the context are logged, and the connection keeps its default socket factory.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import com.galdarix.uhome.uAnalytics.MobEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslHttpClient extends HttpsClient {

	public SslHttpClient(String baseUrl) {
		super(baseUrl);
	}

	/**
	 * Loads the store as a classpath resource found relative to MobEvent's class; a missing
	 * resource or a failed load yields null.
	 */
	private KeyStore loadKeyStore(String password, String path) throws GeneralSecurityException, IOException {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream inputStream = MobEvent.class.getResourceAsStream(path);
		if (null != inputStream){
				try {
					keyStore.load(inputStream,
							password == null ? "".toCharArray() : password.toCharArray());
				} catch (Exception e) {
					keyStore = null;
					com.galdarix.library.common.log.Logger.debug("load the certificate file fail!!!  " + path);
					e.printStackTrace();
				}
				inputStream.close();
		}else{
			com.galdarix.library.common.log.Logger.debug("open the certificate file fail!!!  " + path);
			return null;
		}
		return keyStore;
	}

	private KeyManager[] createKeyManagers(String client_path, String password)
			throws GeneralSecurityException, IOException {
		KeyManager[] keyManagers = null;
		KeyManagerFactory keyManagerFactory = null;
		// A null client path means no client key managers, so no client certificate is offered.
		if (client_path != null) {
			keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore keyStore = loadKeyStore(password, client_path);
			if (null != keyStore){
				keyManagerFactory.init(keyStore, password.toCharArray());
			} else{
				keyManagerFactory = null;
			}	
		}
		if (keyManagerFactory != null) {
			keyManagers = keyManagerFactory.getKeyManagers();
		}
		return keyManagers;
	}

	private TrustManager[] createTrustManagers(String trust_path,
			String password) throws GeneralSecurityException, IOException {
		TrustManager[] trustManagers = null;
		TrustManagerFactory trustManagerFactory = null;
		if (trust_path != null) {
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			// The same password opens both the trust store and the client key store.
			KeyStore trustStore = loadKeyStore(password, trust_path);
			if (null != trustStore){
				trustManagerFactory.init(trustStore);
			}else{
				trustManagerFactory = null;
			}
		}
		// without a trust store, null lets SSLContext use the platform's default trust managers
		if (trustManagerFactory != null) {
			trustManagers = trustManagerFactory.getTrustManagers();
		}
		return trustManagers;
	}

	private SSLContext createSslContext(String password, String client_path,
			String trust_path) throws GeneralSecurityException, IOException {
		// A new TLS context and SecureRandom are created each time one is needed.
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(createKeyManagers(client_path, password),
				createTrustManagers(trust_path, password),
				new SecureRandom());
		return sslContext;
	}

	private void applySslSocketFactory(HttpsURLConnection connection,
			String password, String client_path, String trust_path) throws IOException {
		SSLContext sslContext = null;
		try {
			sslContext = createSslContext(password, client_path, trust_path);
		} catch (GeneralSecurityException e) {
			com.galdarix.library.common.log.Logger.error("make ssl context fail!!!");
			e.printStackTrace();
		}

		if (sslContext != null) {
			connection.setSSLSocketFactory(sslContext.getSocketFactory());
		} else {
			com.galdarix.library.common.log.Logger.warn("set ssl socket factory fail!!");
		}
	}

	public void configureSsl(HttpsURLConnection connection) {
		try {
			// Both store paths are null, so no store files are read and the password is not used
			// to open any store.
			applySslSocketFactory(connection, "KEYSTORE_PASSWORD", null, null);
		} catch (Exception ex) {
			com.galdarix.library.common.log.Logger.error("ssl socket set fail !!!");
			ex.printStackTrace();
		}
	}

	@Override
	protected HttpURLConnection openConnection(String path) {
		// The cast requires the opener to return an HttpsURLConnection, otherwise a
		// ClassCastException is thrown; SSL must be configured before the parent connects.
		HttpsURLConnection httpsConnection = (HttpsURLConnection) super.openConnection(path);
		configureSsl(httpsConnection);
		return httpsConnection;
	}

}
