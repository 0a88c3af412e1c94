package app.security.certs

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by their subject so that the issuer of a certificate
 * can be looked up and verified against its public key.
 */
class IssuerCertificateIndex(vararg caCerts: X509Certificate) : IssuerCertificateSource {

    /**
     * Keyed by CA subject, matched against a certificate's issuer; sets keep insertion order and
     * drop equal certificates.
     */
    val certsByIssuer = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

    init {
        // group the CA certificates by their subject principal
        for (certificate in caCerts) {
            val subject = certificate.subjectX500Principal
            var idx = certsByIssuer[subject]
            if (idx == null) {
                idx = LinkedHashSet()
                certsByIssuer[subject] = idx
            }
            idx.add(certificate)
        }
    }


    /**
     * Several CAs may share a subject, so each is tried in insertion order. Returns null when none
     * matches or verifies.
     */
    override fun findIssuerCertificate(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val subjects = certsByIssuer[issuer] ?: return null
        for (subject in subjects) {
            var verify = false
            try {
                // Throws when the signature does not match this key, so the next candidate is
                // tried.
                cert.verify(subject.publicKey)
                verify = true
            } catch (_: Exception) {
            }
            if (verify) {
                return subject
            }
        }
        return null
    }

    /**
     * Two indexes are equal when they hold the same subjects and certificates.
     */
    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is IssuerCertificateIndex && other.certsByIssuer == certsByIssuer
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode()
    }
}
