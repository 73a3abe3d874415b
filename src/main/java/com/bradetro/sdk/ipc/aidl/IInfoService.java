/*
 * Defines a Binder IPC contract with two queries, a name string and an active flag, and both ends
 * of its transport. Stub is the service side: onTransact dispatches on the transaction code,
 * checks the interface token, calls the implementing method, then writes a no-exception marker
 * followed by the result. Proxy is the client side: each method writes the interface token, calls
 * transact with the matching code, then reads back the exception marker and the value. asInterface
 * chooses between them, and a static default held on Proxy answers a call when transact returns
 * false.
 */
package com.bradetro.sdk.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.bradetro.sdk.ipc.util.StringDecoder;

public abstract interface IInfoService extends IInterface
{
  public abstract String getName() throws RemoteException;

  public abstract boolean isActive() throws RemoteException;

  public static abstract class Stub extends Binder
    implements IInfoService
  {
    private static final String DESCRIPTOR = StringDecoder.decode(new byte[0], new byte[0]);
    /**
     * These codes are the wire contract: Proxy sends the literal 1 for getName and 2 for isActive,
     * and onTransact compares against the same literals, so changing a number on one side only
     * breaks that call.
     */
    static final int TRANSACTION_getName = 1;
    static final int TRANSACTION_isActive = 2;

    public Stub()
    {
      attachInterface(this, StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * A null binder gives null. queryLocalInterface returns the object attached in the Stub
     * constructor when caller and service share a process, so calls then go straight to it without
     * parceling; otherwise a Proxy wraps the binder.
     */
    public static IInfoService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IInfoService)))
        return (IInfoService)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * The default can be set only once: any later call throws IllegalStateException, even with
     * null. A null argument on the first call returns false and leaves the default unset.
     */
    private static boolean setDefaultImpl(IInfoService impl)
    {
      if (Proxy.sDefaultImpl != null)
        throw new IllegalStateException(StringDecoder.decode(new byte[0], new byte[0]));
      if (impl != null)
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IInfoService getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    /**
     * Handled codes return true; any other code except the interface transaction falls through to
     * Binder's own handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      String descriptor = DESCRIPTOR;
      if (code != 1)
      {
        if (code != 2)
        {
          // the interface transaction: reply with the descriptor
          if (code != INTERFACE_TRANSACTION)
            return super.onTransact(code, data, reply, flags);
          reply.writeString(descriptor);
          return true;
        }
        // enforceInterface throws if the caller's token does not match the descriptor, so isActive
        // never runs for a mismatched interface.
        data.enforceInterface(descriptor);
        // The boolean crosses the wire as an int, 1 for true and 0 for false; Proxy.isActive
        // treats any nonzero value as true.
        int active = isActive() ? 1 : 0;
        reply.writeNoException();
        reply.writeInt(active);
        return true;
      }
      data.enforceInterface(descriptor);
      String name = getName();
      reply.writeNoException();
      reply.writeString(name);
      return true;
    }

    static final class Proxy implements IInfoService
    {
      /**
       * One static slot shared by every Proxy of this interface; setDefaultImpl is the only
       * writer.
       */
      public static IInfoService sDefaultImpl;
      private final IBinder remote;

      Proxy(IBinder binder)
      {
        this.remote = binder;
      }

      public final IBinder asBinder()
      {
        return this.remote;
      }

      private static String getInterfaceDescriptor()
      {
        return StringDecoder.decode(new byte[0], new byte[0]);
      }

      /**
       * Both parcels come from the pool and are recycled in finally, so they go back even when
       * transact or readException throws.
       */
      public final String getName()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(new byte[0], new byte[0]));
          // When transact returns false and a default is set, the answer comes from the default;
          // with no default the reply is read as usual.
          if (!this.remote.transact(1, data, reply, 0) && IInfoService.Stub.getDefaultImpl() != null)
            return IInfoService.Stub.getDefaultImpl().getName();
          // readException rethrows an exception the service wrote in place of the no-exception
          // marker; it must run before readString because the marker precedes the value.
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public final boolean isActive()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          byte[] bytes = new byte[53];
          bytes[0] = -95;
          bytes[1] = 58;
          bytes[2] = -81;
          bytes[3] = 123;
          bytes[4] = -73;
          bytes[5] = 58;
          bytes[6] = -90;
          bytes[7] = 60;
          bytes[8] = -79;
          bytes[9] = 123;
          bytes[10] = -83;
          bytes[11] = 37;
          bytes[12] = -89;
          bytes[13] = 59;
          bytes[14] = -90;
          bytes[15] = 48;
          bytes[16] = -76;
          bytes[17] = 60;
          bytes[18] = -95;
          bytes[19] = 48;
          bytes[20] = -20;
          bytes[21] = 52;
          bytes[22] = -85;
          bytes[23] = 49;
          bytes[24] = -82;
          bytes[25] = 123;
          bytes[26] = -115;
          bytes[27] = 37;
          bytes[28] = -89;
          bytes[29] = 59;
          bytes[30] = -122;
          bytes[31] = 48;
          bytes[32] = -76;
          bytes[33] = 60;
          bytes[34] = -95;
          bytes[35] = 48;
          bytes[36] = -117;
          bytes[37] = 49;
          bytes[38] = -89;
          bytes[39] = 59;
          bytes[40] = -74;
          bytes[41] = 60;
          bytes[42] = -92;
          bytes[43] = 60;
          bytes[44] = -89;
          bytes[45] = 39;
          bytes[46] = -111;
          bytes[47] = 48;
          bytes[48] = -80;
          bytes[49] = 35;
          bytes[50] = -85;
          bytes[51] = 54;
          bytes[52] = -89;
          // The token is decoded from the inline array on every call and must match what
          // onTransact enforces for code 2.
          data.writeInterfaceToken(StringDecoder.decode(bytes, new byte[0]));
          if (!this.remote.transact(2, data, reply, 0) && IInfoService.Stub.getDefaultImpl() != null)
            return IInfoService.Stub.getDefaultImpl().isActive();
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  final class DefaultImpl implements IInfoService
  {
    @Override
    public final String getName() throws RemoteException
    {
      return null;
    }

    @Override
    public final IBinder asBinder()
    {
      return null;
    }

    @Override
    public final boolean isActive() throws RemoteException
    {
      return false;
    }
  }
}
