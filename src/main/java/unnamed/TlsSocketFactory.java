/*
 * Apache HttpClient SSLSocketFactory whose sockets come from its own TLS SSLContext. That context
 * is initialized with a SystemTrustManager, so certificate checks use the platform trust store.
 * Both createSocket overrides route through the context's socket factory.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {
  /**
   * Field initializers run after super(store) but before the constructor body, so sslContext and
   * trustManager already exist when init is called.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");
  TrustManager trustManager = new SystemTrustManager(this);

  public TlsSocketFactory(KeyStore store) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
    super(store);
    // Null key managers mean no client certificate is offered, and a null SecureRandom selects the
    // default source.
    this.sslContext.init(null, new TrustManager[]{this.trustManager}, null);
  }

  @Override
  public final Socket createSocket() throws IOException {
    return this.sslContext.getSocketFactory().createSocket();
  }

  @Override
  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
  }
}
