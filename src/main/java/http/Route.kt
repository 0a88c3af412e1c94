/*
 * Value object that identifies a connection route by address, optional proxy and socket address.
 * Equality and hashing use all three fields, while toString shows only the socket address.
 */
package http

import java.net.InetSocketAddress
import java.net.Proxy

class Route(
    val address: Address,
    val proxy: Proxy?,
    val socketAddress: InetSocketAddress
) {
    override fun equals(other: Any?): Boolean {
        return (other is Route)
                && other.address == address
                && other.proxy == proxy
                && other.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        // Kotlin's nullable hashCode gives 0 when proxy is null, so a route without a proxy still
        // hashes.
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "Route{$socketAddress}"
    }

}
