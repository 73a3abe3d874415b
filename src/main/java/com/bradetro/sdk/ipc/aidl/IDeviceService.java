/*
 * Defines a binder IPC contract for five argument-free device queries, an active flag and four
 * strings, with a server-side stub, a client-side proxy and a stand-alone implementation.
 * asInterface turns an IBinder into an IDeviceService: the local stub itself in the same process,
 * or a proxy otherwise. A proxy call writes only the interface token, sends a fixed transaction
 * code, and reads either the result or a rethrown remote exception. The stub's onTransact checks
 * the token, runs the matching method and writes the reply. A static sDefaultImpl, set once
 * through setDefaultImpl, answers proxy calls the remote reports as unhandled.
 */
package com.bradetro.sdk.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bradetro.sdk.ipc.codec.StringDecoder;

public interface IDeviceService extends IInterface {

   boolean isActive() throws RemoteException;

   String getToken() throws RemoteException;

   String getSerial() throws RemoteException;

   String getVersion() throws RemoteException;

   String getRegion() throws RemoteException;

   /**
    * Subclasses in the service process implement the five methods; Binder dispatches their
    * incoming transactions to onTransact.
    */
   public abstract static class DeviceServiceStub extends Binder implements IDeviceService {
      static final int TRANSACTION_getRegion;
      static final int TRANSACTION_getSerial;
      static final int TRANSACTION_isActive;
      static final int TRANSACTION_getVersion;
      static final int TRANSACTION_getToken;
      private static final String DESCRIPTOR;

      static {
         // Codes 1 to 5 go to isActive, getToken, getSerial, getVersion and getRegion in that
         // order; the onTransact cases and the proxy's transact codes follow the same mapping.
         TRANSACTION_isActive = 1;
         TRANSACTION_getToken = 2;
         TRANSACTION_getSerial = 3;
         TRANSACTION_getVersion = 4;
         TRANSACTION_getRegion = 5;
         byte[] descriptorData = new byte[0];
         byte[] descriptorKey = new byte[0];
         DESCRIPTOR = StringDecoder.decode(descriptorData, descriptorKey);
      }

      /**
       * Attaching the interface lets asInterface return this object directly when the binder lives
       * in the caller's process.
       */
      public DeviceServiceStub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * Null in gives null out. A local IDeviceService found under DESCRIPTOR is returned as is,
       * with no parcels involved. Any other binder is wrapped in a new DeviceServiceProxy each
       * time.
       */
      public static IDeviceService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (IDeviceService)(localInterface != null && localInterface instanceof IDeviceService ? (IDeviceService)localInterface : new DeviceServiceStub.DeviceServiceProxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = DESCRIPTOR;
         boolean active;
         String result;
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            active = this.isActive();
            reply.writeNoException();
            // isActive travels as an int, 1 or 0, decoded by the proxy as nonzero-means-true.
            reply.writeInt(active ? 1 : 0);
            return true;
         case 2:
            data.enforceInterface(descriptor);
            result = this.getToken();
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 3:
            data.enforceInterface(descriptor);
            result = this.getSerial();
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 4:
            data.enforceInterface(descriptor);
            result = this.getVersion();
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 5:
            data.enforceInterface(descriptor);
            result = this.getRegion();
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case INTERFACE_TRANSACTION:
            // interface transaction: report the descriptor
            reply.writeString(descriptor);
            return true;
         default:
            // Codes other than 1 to 5 and INTERFACE_TRANSACTION are left to Binder; if it returns
            // false, the proxy may use the default implementation.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * At most one fallback is installed this way: a second non-null call throws
       * IllegalStateException, and a null argument is ignored and returns false.
       */
      private static boolean setDefaultImpl(IDeviceService impl) {
         if (DeviceServiceStub.DeviceServiceProxy.sDefaultImpl != null) {
            byte[] messageData = new byte[0];
            byte[] messageKey = new byte[0];
            throw new IllegalStateException(StringDecoder.decode(messageData, messageKey));
         } else if (impl != null) {
            DeviceServiceStub.DeviceServiceProxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static IDeviceService getDefaultImpl() {
         return DeviceServiceStub.DeviceServiceProxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      /**
       * Wraps the remote binder; asBinder hands back that binder, not the proxy object.
       */
      static final class DeviceServiceProxy implements IDeviceService {
         /**
          * Fallback consulted when transact returns false; being static, it is shared by all
          * proxies in the process.
          */
         public static IDeviceService sDefaultImpl;
         private final IBinder mRemote;

         DeviceServiceProxy(IBinder remote) {
            this.mRemote = remote;
         }

         private static String getDescriptor() {
            byte[] descriptorData = new byte[0];
            byte[] descriptorKey = new byte[0];
            return StringDecoder.decode(descriptorData, descriptorKey);
         }

         @Override
         public final boolean isActive() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean handled;
            boolean result;
            try {
               // Interface token decoded from bytes on every call; the service's enforceInterface
               // checks it against DESCRIPTOR.
               byte[] tokenData = new byte[]{(byte)-38, (byte)116, (byte)-44, (byte)53, (byte)-40, (byte)104, (byte)-52, (byte)104, (byte)-105, (byte)118, (byte)-54, (byte)122, (byte)-105, (byte)72, (byte)-52, (byte)107, (byte)-55, (byte)119, (byte)-36, (byte)118, (byte)-36, (byte)117, (byte)-51, (byte)122, (byte)-53, (byte)98, (byte)-3, (byte)82, (byte)-3, (byte)53, (byte)-16, (byte)95, (byte)-48, (byte)127, (byte)-8, (byte)114, (byte)-35, (byte)119, (byte)-16, (byte)117, (byte)-51, (byte)126, (byte)-53, (byte)125, (byte)-40, (byte)120, (byte)-36};
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               handled = this.mRemote.transact(1, data, reply, 0);
               // fall back to the default implementation when the remote did not handle the call
               if (handled || DeviceServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  int value = reply.readInt();
                  result = false;
                  if (value != 0) {
                     result = true;
                  }

                  return result;
               }

               result = DeviceServiceStub.getDefaultImpl().isActive();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getToken() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            boolean handled;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               handled = this.mRemote.transact(2, data, reply, 0);
               if (handled || DeviceServiceStub.getDefaultImpl() == null) {
                  // Reading the exception header first mirrors writeNoException in the stub, so an
                  // exception the service reported is thrown here.
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = DeviceServiceStub.getDefaultImpl().getToken();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getSerial() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            boolean handled;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               // Code 3 is the serial query in the stub's switch.
               handled = this.mRemote.transact(3, data, reply, 0);
               if (handled || DeviceServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = DeviceServiceStub.getDefaultImpl().getSerial();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getVersion() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            boolean handled;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               // Code 4 maps to getVersion on the other side.
               handled = this.mRemote.transact(4, data, reply, 0);
               if (handled || DeviceServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = DeviceServiceStub.getDefaultImpl().getVersion();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getRegion() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            boolean handled;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               // Code 5 is the highest code the stub handles itself.
               handled = this.mRemote.transact(5, data, reply, 0);
               if (handled || DeviceServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = DeviceServiceStub.getDefaultImpl().getRegion();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final IBinder asBinder() {
            return this.mRemote;
         }
      }
   }

   /**
    * Never touches IPC: isActive gives false, and every string query and asBinder give null.
    */
   public static final class EmptyDeviceService implements IDeviceService {
      @Override
      public final boolean isActive() throws RemoteException {
         return false;
      }

      @Override
      public final String getToken() throws RemoteException {
         return null;
      }

      @Override
      public final String getSerial() throws RemoteException {
         return null;
      }

      @Override
      public final String getVersion() throws RemoteException {
         return null;
      }

      @Override
      public final String getRegion() throws RemoteException {
         return null;
      }

      @Override
      public final IBinder asBinder() {
         return null;
      }
   }
}
