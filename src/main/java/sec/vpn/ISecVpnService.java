/*
 * Declares five calls to a remote VPN service and carries them over Binder. A client passes the
 * service's IBinder to Stub.asInterface, which returns the implementing object itself when it
 * lives in the same process, or else a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends it with that call's transaction code, then reads any exception
 * followed by the result. On the serving side Stub.onTransact matches the code, checks the token,
 * calls the implementing method and writes the reply in the layout the Proxy reads.
 */
package sec.vpn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface of the VPN vendor's service (action "sec.vpn.service").
 */
public interface ISecVpnService extends IInterface {

    boolean sv_isStarted() throws RemoteException;

    void sv_setServerAddr(String addr, String port) throws RemoteException;

    void sv_start() throws RemoteException;

    String sv_serviceState() throws RemoteException;

    ICertService_TfInfo getTfInfo() throws RemoteException;

    /**
     * Implementors extend Stub and supply the five methods; the constructor attaches the
     * descriptor so that queryLocalInterface finds this object in the same process.
     */
    abstract class Stub extends Binder implements ISecVpnService {
        private static final String DESCRIPTOR = "sec.vpn.ISecVpnService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, e.g. getTfInfo is
         * FIRST_CALL_TRANSACTION + 4; Proxy and onTransact must use the same numbers or a call
         * reaches the wrong method.
         */
        static final int TRANSACTION_sv_isStarted = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sv_setServerAddr = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sv_start = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sv_serviceState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getTfInfo = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a local match is returned as is, so in-process calls skip
         * Parcels entirely.
         */
        public static ISecVpnService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISecVpnService) {
                return (ISecVpnService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the standard interface query with the descriptor, so the binder can
                // report which interface it serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sv_isStarted:
                    // Reads the token the Proxy wrote with writeInterfaceToken and throws when it
                    // names another interface.
                    data.enforceInterface(DESCRIPTOR);
                    boolean started = sv_isStarted();
                    // Written before any result so that the Proxy's readException finds a success
                    // marker first and then reads the value.
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false; the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(started ? 1 : 0);
                    return true;
                case TRANSACTION_sv_setServerAddr:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads addr then port, the same order the Proxy writes them.
                    sv_setServerAddr(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sv_start:
                    data.enforceInterface(DESCRIPTOR);
                    sv_start();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sv_serviceState:
                    data.enforceInterface(DESCRIPTOR);
                    String state = sv_serviceState();
                    reply.writeNoException();
                    reply.writeString(state);
                    return true;
                case TRANSACTION_getTfInfo:
                    data.enforceInterface(DESCRIPTOR);
                    ICertService_TfInfo info = getTfInfo();
                    reply.writeNoException();
                    // A leading int marks presence: 1 followed by the fields, or 0 alone for null,
                    // which the Proxy checks before building an object.
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Wraps a binder from another process and turns each interface call into one synchronous
         * transact.
         */
        private static class Proxy implements ISecVpnService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean sv_isStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Both Parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_sv_isStarted, data, reply, 0);
                    // Rethrows, in this process, an exception the serving side wrote into the
                    // reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sv_setServerAddr(String addr, String port) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(addr);
                    // Arguments must be written after the token and in the order onTransact reads
                    // them.
                    data.writeString(port);
                    mRemote.transact(TRANSACTION_sv_setServerAddr, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sv_start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_sv_start, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sv_serviceState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_sv_serviceState, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ICertService_TfInfo getTfInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getTfInfo, data, reply, 0);
                    reply.readException();
                    // Reads the presence marker first: 0 gives null, anything else rebuilds the
                    // object from the remaining data.
                    return reply.readInt() != 0 ? ICertService_TfInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
