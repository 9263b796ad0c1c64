/* Stand-in for the vendor daemon's AIDL interface (com.cr.communication.IDaemonService), used only below API 29:
   the usual Stub/Proxy pair over a binder. */
package com.cr.communication;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDaemonService extends IInterface {

    void CheckCarriers() throws RemoteException;

    abstract class Stub extends Binder implements IDaemonService {
        private static final String DESCRIPTOR = "com.cr.communication.IDaemonService";
        static final int TRANSACTION_CheckCarriers = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDaemonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDaemonService) {
                return (IDaemonService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_CheckCarriers) {
                data.enforceInterface(DESCRIPTOR);
                CheckCarriers();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDaemonService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void CheckCarriers() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_CheckCarriers, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
