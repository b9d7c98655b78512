/*
 * Builds one TLS SSLContext from the caller's key managers and a single DelegatingTrustManager
 * over the given store, then serves every socket request from that context's factory. The
 * constructor does all the setup, so keys and trust decisions are fixed for the object's life.
 * Each override only forwards its arguments to the stored factory and returns the result
 * unchanged.
 */
package com.a.a.a.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Sockets of a TLS context that trusts what DelegatingTrustManager trusts for the given store (null:
 * the platform's trust store) and shows the given client keys (null: none).
 */
public class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Socket factory of the context made in the constructor. It is set once and never replaced, so
	 * every socket shares the same keys and trust manager.
	 */
	private final SSLSocketFactory delegate;

	public TlsSocketFactory(KeyManager[] keyManagers, KeyStore trustStore) throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		// Only this one trust manager is passed, so server chains are judged by
		// DelegatingTrustManager alone. The null random source lets the provider use its default.
		context.init(keyManagers, new TrustManager[]{new DelegatingTrustManager(trustStore)}, null);
		delegate = context.getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
		// also closes s.
		return delegate.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return delegate.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return delegate.createSocket(address, port, localAddress, localPort);
	}
}
