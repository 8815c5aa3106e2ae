// Stand-in for the maker's networklibs NetworkCallback: the result of a call, on the main looper.
package com.bazooka.networklibs.core.network;

public interface NetworkCallback<T> {
    void onSuccess(T response);

    void onFailed(NetworkError error);
}
