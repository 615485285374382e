/*
 * X509TrustManager that delegates client and server certificate checks to the platform's default
 * trust manager, which is located once at construction. If no such manager can be obtained, both
 * check methods throw CertificateException instead of delegating. TlsSocketFactory installs an
 * instance as the only trust manager of its SSLContext.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {
  final TlsSocketFactory owner;
  // platform trust manager that performs the actual certificate checks
  private final X509TrustManager platformTrustManager;

  SystemTrustManager(TlsSocketFactory owner) {
    this.owner = owner;
    this.platformTrustManager = findPlatformTrustManager();
  }

  private static X509TrustManager findPlatformTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trusted CA store.
      factory.init((KeyStore) null);
      // The first X509TrustManager returned is used. A factory that yields none leaves the result
      // null, the same as a GeneralSecurityException does.
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      // without a platform trust manager every certificate is rejected
    }
    return null;
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    // A null delegate turns every check into a rejection rather than an acceptance.
    if (platformTrustManager == null) {
      throw new CertificateException("No trust manager available");
    }
    platformTrustManager.checkClientTrusted(certificates, authType);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    if (platformTrustManager == null) {
      throw new CertificateException("No trust manager available");
    }
    platformTrustManager.checkServerTrusted(certificates, authType);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    return null;
  }
}
