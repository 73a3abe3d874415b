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

  String fetchValue(String paramString) throws RemoteException;

  String fetchSetting(String paramString) throws RemoteException;

  public static abstract class Stub extends Binder implements IStatusService {
    static final int TRANSACTION_isReady = 1;
    static final int TRANSACTION_getVersion = 3;
    static final int TRANSACTION_getToken = 4;
    static final int TRANSACTION_fetchValue = 2;
    static final int TRANSACTION_fetchSetting = 5;
    private static final String DESCRIPTOR = StringDecoder.decode(new byte[] { }, new byte[] { });

    public Stub() {
      attachInterface(this, StringDecoder.decode(new byte[] { }, new byte[] { }));
    }

    public static IStatusService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IStatusService)
        return (IStatusService)iInterface; 
      return new Proxy2(binder);
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String str = DESCRIPTOR;
      if (code != 1) {
        if (code != 2) {
          if (code != 3) {
            if (code != 4) {
              if (code != 5) {
                // 1598968902 is the interface transaction: reply with the descriptor
                if (code != 1598968902)
                  return super.onTransact(code, data, reply, flags); 
                reply.writeString(str);
                return true;
              } 
              data.enforceInterface(str);
              String str1 = fetchSetting(data.readString());
              reply.writeNoException();
              reply.writeString(str1);
              return true;
            } 
            data.enforceInterface(str);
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
      int ready = isReady() ? 1 : 0;
      reply.writeNoException();
      reply.writeInt(ready);
      return true;
    }

    static final class Proxy2 implements IStatusService {
      private final IBinder remote;
      
      public static IStatusService sDefaultImpl;

      Proxy2(IBinder binder) {
        this.remote = binder;
      }

      public final IBinder asBinder() {
        return this.remote;
      }

      private static String getInterfaceDescriptor() {
        return StringDecoder.decode(new byte[] { }, new byte[] { });
      }

      public final boolean isReady() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool1;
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
          parcel1.writeInterfaceToken(StringDecoder.decode(bytes, new byte[] { }));
          if (!this.remote.transact(1, parcel1, parcel2, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().isReady(); 
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            bool1 = true;
          } else {
            bool1 = false;
          } 
          return bool1;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }

      public final String getVersion() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          if (!this.remote.transact(3, parcel1, parcel2, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().getVersion(); 
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }

      public final String getToken() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          if (!this.remote.transact(4, parcel1, parcel2, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().getToken(); 
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }

      public final String fetchValue(String value) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          parcel1.writeString(value);
          if (!this.remote.transact(2, parcel1, parcel2, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().fetchValue(value); 
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }

      public final String fetchSetting(String value) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken(StringDecoder.decode(new byte[] { }, new byte[] { }));
          parcel1.writeString(value);
          if (!this.remote.transact(5, parcel1, parcel2, 0) && IStatusService.Stub.getDefaultImpl() != null)
            return IStatusService.Stub.getDefaultImpl().fetchSetting(value); 
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }

    private static boolean setDefaultImpl(IStatusService impl) {
      if (Proxy2.sDefaultImpl != null)
        throw new IllegalStateException(StringDecoder.decode(new byte[] { }, new byte[] { })); 
      if (impl != null) {
        Proxy2.sDefaultImpl = impl;
        return true;
      } 
      return false;
    }

    public static IStatusService getDefaultImpl() {
      return Proxy2.sDefaultImpl;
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
    public final String fetchValue(String paramString) throws RemoteException {
      return null;
    }

    @Override
    public final String fetchSetting(String paramString) throws RemoteException {
      return null;
    }

    @Override
    public final IBinder asBinder() {
      return null;
    }
  }
}
