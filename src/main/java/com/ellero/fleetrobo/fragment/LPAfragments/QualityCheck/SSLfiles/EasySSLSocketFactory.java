/*
 * Supplies TLS sockets to the Apache HTTP client connection layer, either new ones or ones layered
 * over an already open plain socket. Both paths take their socket factory from one SSLContext that
 * is built on first use and then kept by this instance. Both also check the server certificate
 * against the requested host before handing the socket back. Equality depends only on the class,
 * so any two instances count as the same factory.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.SSLfiles;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class EasySSLSocketFactory implements SocketFactory,
		LayeredSocketFactory
{

	/**
	 * Null until the first getSSLContext call, then shared by both socket-creating paths of this
	 * instance.
	 */
	private SSLContext sslcontext = null;

	private static final String TAG = EasySSLSocketFactory.class.getName();

	private static SSLContext createEasySSLContext() throws IOException
	{
		Log.i(TAG, "createEasySSLContext");
		try
		{
			SSLContext context = SSLContext.getInstance("TLS");
			// Passing null key managers, trust managers and random source makes the context use
			// the platform's default ones.
			context
					.init(null, null, null);
			return context;
		} catch (Exception e)
		{
			// Any setup failure, such as an unknown protocol or an init error, reaches callers as
			// an IOException that carries only the message.
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSSLContext() throws IOException
	{
		Log.i(TAG, "getSSLContext");
		// The context is created on the first call only, and later calls return the same object.
		if (this.sslcontext == null)
		{
			this.sslcontext = createEasySSLContext();
		}
		Log.d(TAG, this.sslcontext.toString());
		return this.sslcontext;
	}

	/**
	 * @see org.apache.http.conn.scheme.SocketFactory#connectSocket(java.net.Socket,
	 *      java.lang.String, int, java.net.InetAddress, int,
	 *      org.apache.http.params.HttpParams)
	 */
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException, UnknownHostException, ConnectTimeoutException
	{

		Log.i(TAG, "connectSocket: " + host + ":" + port);
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in by the caller must already be an SSLSocket, or this cast throws
		// ClassCastException.
		SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
				: createSocket());

		// Binds only when a local address or a positive local port is asked for; a negative port
		// then becomes 0, meaning any free port.
		if ((localAddress != null) || (localPort > 0))
		{
			// we need to bind explicitly
			if (localPort < 0)
				localPort = 0; // indicates "any"

			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}

		sslsock.connect(remoteAddress, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		// Checked after connect so there is a session to inspect; a mismatch closes the socket and
		// throws.
		verifyHostName(sslsock, host);
		return sslsock;

	}

	/**
	 * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
	 */
	public Socket createSocket() throws IOException
	{
		Log.i(TAG, "createSocket");
		return getSSLContext().getSocketFactory().createSocket();
	}

	/**
	 * @see org.apache.http.conn.scheme.SocketFactory#isSecure(java.net.Socket)
	 */
	public boolean isSecure(Socket socket) throws IllegalArgumentException
	{
		Log.i(TAG, "isSecure");
		// Every socket counts as secure, whatever socket is passed.
		return true;
	}

	/**
	 * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(java.net.Socket,
	 *      java.lang.String, int, boolean)
	 */
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException
	{
		Log.i(TAG, "createSocket: " + host + ":" + port);
		// Wraps the connected socket in TLS for the named host; autoClose decides whether closing
		// the TLS socket also closes the one underneath.
		SSLSocket sslSocket = (SSLSocket) getSSLContext().getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		verifyHostName(sslSocket, host);
		return sslSocket;
	}

	/**
	 * Closes the socket and throws when the server's certificate is not for the host connected to.
	 */
	private static void verifyHostName(SSLSocket sslSocket, String host) throws IOException
	{
		// getSession starts the handshake if it has not run yet.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
				sslSocket.getSession()))
		{
			sslSocket.close();
			throw new SSLPeerUnverifiedException("Host name " + host
					+ " does not match the server certificate");
		}
	}

	// -------------------------------------------------------------------
	// javadoc in org.apache.http.conn.scheme.SocketFactory says :
	// Both Object.equals() and Object.hashCode() must be overridden for the
	// correct operation of some connection managers
	// -------------------------------------------------------------------

	public boolean equals(Object obj)
	{
		// Requires the exact class, so an instance of a subclass is never equal to one of this
		// class.
		return ((obj != null) && obj.getClass().equals(
				EasySSLSocketFactory.class));
	}

	public int hashCode()
	{
		// Consistent with equals: all instances share one hash value.
		return EasySSLSocketFactory.class.hashCode();
	}

}
