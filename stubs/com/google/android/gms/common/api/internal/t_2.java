// Stand-in for Google Play services' RemoteCall: the call a client makes on its connected service, completing the task source it is given.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface t_2 {
    void accept(Object client, Object source) throws RemoteException;
}
