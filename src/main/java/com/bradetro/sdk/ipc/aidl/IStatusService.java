/*
 * Defines a Binder IPC contract with five calls: a ready flag, version and token strings, and two
 * lookups that each send a string key and get a string back. Stub is the service side, dispatching
 * each incoming transaction by code after checking the interface token and replying with a
 * no-exception marker then the result. Proxy is the client side, writing the token and any key,
 * calling transact, then reading the marker and the value. asInterface returns the local Stub in
 * the same process and a Proxy otherwise. A static default on Proxy, settable once, answers a call
 * when transact returns false.
 */
package com.bradetro.sdk.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.bradetro.sdk.ipc.util.StringDecoder;

public interface IStatusService extends IInterface {
  boolean isReady() throws RemoteException;

  String getVersion() throws RemoteException;

  String getToken() throws RemoteException;

  String fetchValue(String key) throws RemoteException;

  String fetchSetting(String key) throws RemoteException;

  public static abstract class Stub extends Binder implements IStatusService {
    /**
     * The codes do not follow declaration order: fetchValue uses 2 and getVersion 3. Proxy and
     * onTransact both use these literal numbers, so a change must be made on both sides.
     */
    static final int TRANSACTION_isReady = 1;
    static final int TRANSACTION_getVersion = 3;
    static final int TRANSACTION_getToken = 4;
    static final int TRANSACTION_fetchValue = 2;
    static final int TRANSACTION_fetchSetting = 5;
    private static final String DESCRIPTOR = StringDecoder.decode(new byte[] { }, new byte[] { });

    public Stub() {
      attachInterface(this, StringDecoder.decode(new byte[] { }, new byte[] { }));
    }

    /**
     * A null binder gives null; a same-process binder yields the attached Stub directly, so no
     * parceling happens; a remote one is wrapped in a Proxy.
     */
    public static IStatusService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IStatusService)
        return (IStatusService)iInterface; 
      return new Proxy(binder);
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * The nested checks map code 1 to isReady, 2 to fetchValue, 3 to getVersion, 4 to getToken and
     * 5 to fetchSetting; for example code 5 fails the first four tests and reaches the
     * fetchSetting branch. Any other code except the interface transaction goes to Binder's own
     * handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String str = DESCRIPTOR;
      if (code != 1) {
        if (code != 2) {
          if (code != 3) {
            if (code != 4) {
              if (code != 5) {
                // the interface transaction: reply with the descriptor
                if (code != INTERFACE_TRANSACTION)
                  return super.onTransact(code, data, reply, flags); 
                reply.writeString(str);
                return true;
              } 
              data.enforceInterface(str);
              // The key is read only after enforceInterface because the token comes first in the
              // parcel; a null key written by Proxy reads back as null.
              String setting = fetchSetting(data.readString());
              reply.writeNoException();
              reply.writeString(setting);
              return true;
            } 
            data.enforceInterface(str);
            // str, which held the descriptor, is reused for the result once the token check is
            // done.
            str = getToken();
            reply.writeNoException();
            reply.writeString(str);
            return true;
          } 
          data.enforceInterface(str);
          str = getVersion();
          reply.writeNoException();
          reply.writeString(str);
          return true;
        } 
        data.enforceInterface(str);
        str = fetchValue(data.readString());
        reply.writeNoException();
        reply.writeString(str);
        return true;
      } 
      data.enforceInterface(str);
      // The flag is sent as 1 or 0 rather than a boolean, and the Proxy side reads it back with
      // readInt.
      int ready = isReady() ? 1 : 0;
      reply.writeNoException();
      reply.writeInt(ready);
      return true;
    }

    static final class Proxy implements IStatusService {
      private final IBinder remote;
      
      /**
       * One static slot shared by every Proxy of this interface; setDefaultImpl is the only
       * writer.
       */
      public static IStatusService sDefaultImpl;

      Proxy(IBinder binder) {
        this.remote = binder;
      }

      public final IBinder asBinder() {
        return this.remote;
      }

      private static String getInterfaceDescriptor() {
        return StringDecoder.decode(new byte[] { }, new byte[] { });
      }

      /**
       * Parcels come from the pool and are recycled in finally, so they go back even if transact
       * or readException throws.
       */
      public final boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          boolean result;
          byte[] bytes = new byte[31];
          bytes[0] = 51;
          bytes[1] = -89;
          bytes[2] = 61;
          bytes[3] = -26;
          bytes[4] = 49;
          bytes[5] = -90;
          bytes[6] = 52;
          bytes[7] = -70;
          bytes[8] = 63;
          bytes[9] = -95;
          bytes[10] = 52;
          bytes[11] = -26;
          bytes[12] = 51;
          bytes[13] = -70;
          bytes[14] = 53;
          bytes[15] = -87;
          bytes[16] = 36;
          bytes[17] = -89;
          bytes[18] = 34;
          bytes[19] = -26;
          bytes[20] = 25;
          bytes[21] = -84;
          bytes[22] = 35;
          bytes[23] = -101;
          bytes[24] = 37;
          bytes[25] = -72;
          bytes[26] = 32;
          bytes[27] = -92;
          bytes[28] = 57;
          bytes[29] = -83;
          bytes[30] = 34;
          data.writeInterfaceToken(StringDecoder.decode(bytes, new byte[] { }));
          // If transact returns false and a default is set, the default answers; with no default
          // the reply is still read.
          if (!this.remote.transact(1, data, reply, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().isReady(); 
          reply.readException();
          // Any nonzero int counts as ready, so a reply of 1 gives true and 0 gives false.
          if (reply.readInt() != 0) {
            result = true;
          } else {
            result = false;
          } 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public final String getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          if (!this.remote.transact(3, data, reply, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().getVersion(); 
          // readException must come before readString because the service writes the exception
          // marker ahead of the value.
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public final String getToken() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          if (!this.remote.transact(4, data, reply, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().getToken(); 
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public final String fetchValue(String key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          // The key goes after the token, the same order onTransact reads them in.
          data.writeString(key);
          if (!this.remote.transact(2, data, reply, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().fetchValue(key); 
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public final String fetchSetting(String key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          data.writeString(key);
          // fetchSetting travels as code 5, not 3, matching the last branch of onTransact.
          if (!this.remote.transact(5, data, reply, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().fetchSetting(key); 
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }

    /**
     * Once set, the default cannot be replaced: any later call throws IllegalStateException. A
     * null argument returns false and leaves the slot empty.
     */
    private static boolean setDefaultImpl(IStatusService impl) {
      if (Proxy.sDefaultImpl != null)
        throw new IllegalStateException(StringDecoder.decode(new byte[] { }, new byte[] { })); 
      if (impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      } 
      return false;
    }

    public static IStatusService getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
  }

  final class DefaultImpl implements IStatusService {
    @Override
    public final boolean isReady() throws RemoteException {
      return false;
    }

    @Override
    public final String getVersion() throws RemoteException {
      return null;
    }

    @Override
    public final String getToken() throws RemoteException {
      return null;
    }

    @Override
    public final String fetchValue(String key) throws RemoteException {
      return null;
    }

    @Override
    public final String fetchSetting(String key) throws RemoteException {
      return null;
    }

    @Override
    public final IBinder asBinder() {
      return null;
    }
  }
}
