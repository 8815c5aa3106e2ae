// Stand-in for the maker's networklibs NetworkError: why a call failed (HTTP status, I/O or JSON
// error, with its cause).
package com.bazooka.networklibs.core.network;

public class NetworkError extends Exception {
    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
