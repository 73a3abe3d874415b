/*
 * Defines a binder IPC contract for seven lookups: five string queries keyed by a string, a
 * readiness flag and a session id. It also supplies a server-side stub, a client-side proxy and a
 * stand-alone empty implementation. A caller turns an IBinder into an IConfigService with
 * asInterface and calls methods on the result. Across processes, each proxy call writes an
 * interface token and its arguments into a Parcel and sends it under a fixed transaction code. The
 * remote stub's onTransact checks the token, runs the matching method and writes the answer back.
 * Stub and proxy share one static fallback, sDefaultImpl, which answers calls the remote reports
 * as unhandled.
 */
package com.bradetro.sdk.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bradetro.sdk.ipc.codec.StringDecoder;

public interface IConfigService extends IInterface {
   String getConfig(String key) throws RemoteException;

   boolean isReady() throws RemoteException;

   String getSessionId() throws RemoteException;

   String getValue(String key) throws RemoteException;

   String getProperty(String key) throws RemoteException;

   String getSetting(String key) throws RemoteException;

   String getOption(String key) throws RemoteException;

   /**
    * Server side: a concrete subclass supplies the seven methods, and Binder delivers each
    * incoming call to onTransact, which unpacks it and invokes them.
    */
   public abstract static class ConfigServiceStub extends Binder implements IConfigService {
      static final int TRANSACTION_getOption;
      static final int TRANSACTION_getSetting;
      static final int TRANSACTION_getValue;
      static final int TRANSACTION_getProperty;
      static final int TRANSACTION_getConfig;
      static final int TRANSACTION_isReady;
      static final int TRANSACTION_getSessionId;
      /**
       * Interface name decoded once when the class loads; it is attached to the binder in the
       * constructor, checked against incoming tokens in onTransact and reported for
       * INTERFACE_TRANSACTION.
       */
      private static final String DESCRIPTOR;

      static {
         // Codes 1 through 7 identify the methods, and the proxy's transact codes must agree with
         // the onTransact cases: getProperty is 3 and getSetting is 4 on both sides, which is not
         // the order the interface declares them.
         TRANSACTION_getConfig = 1;
         TRANSACTION_getValue = 2;
         TRANSACTION_getProperty = 3;
         TRANSACTION_getSetting = 4;
         TRANSACTION_getOption = 5;
         TRANSACTION_isReady = 6;
         TRANSACTION_getSessionId = 7;
         byte[] descriptorData = new byte[0];
         byte[] descriptorKey = new byte[0];
         DESCRIPTOR = StringDecoder.decode(descriptorData, descriptorKey);
      }

      /**
       * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface can find
       * it when caller and service share a process.
       */
      public ConfigServiceStub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * A null binder gives null. If the binder is a local stub registered under DESCRIPTOR, the
       * object itself is returned and calls become plain method calls. Any other binder is wrapped
       * in a new proxy on each call.
       */
      public static IConfigService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (IConfigService)(localInterface != null && localInterface instanceof IConfigService ? (IConfigService)localInterface : new ConfigServiceStub.ConfigServiceProxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = DESCRIPTOR;
         boolean ready;
         String result;
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            result = this.getConfig(data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 2:
            data.enforceInterface(descriptor);
            result = this.getValue(data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 3:
            data.enforceInterface(descriptor);
            result = this.getProperty(data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 4:
            data.enforceInterface(descriptor);
            result = this.getSetting(data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 5:
            data.enforceInterface(descriptor);
            result = this.getOption(data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 6:
            data.enforceInterface(descriptor);
            ready = this.isReady();
            reply.writeNoException();
            // Booleans travel as ints: true becomes 1 and false 0, and the proxy treats any
            // nonzero value as true.
            reply.writeInt(ready ? 1 : 0);
            return true;
         case 7:
            data.enforceInterface(descriptor);
            result = this.getSessionId();
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case INTERFACE_TRANSACTION:
            // interface transaction: report the descriptor
            reply.writeString(descriptor);
            return true;
         default:
            // Unknown codes go to Binder's own handling, which returns false for codes it does not
            // know; a false result is what lets the proxy turn to the default implementation.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Installs a process-wide fallback for the proxy. It returns false and changes nothing for
       * null and returns true when it stores impl. It throws IllegalStateException if one is
       * already set, so this method can install a fallback just once.
       */
      private static boolean setDefaultImpl(IConfigService impl) {
         if (ConfigServiceStub.ConfigServiceProxy.sDefaultImpl != null) {
            byte[] messageData = new byte[0];
            byte[] messageKey = new byte[0];
            throw new IllegalStateException(StringDecoder.decode(messageData, messageKey));
         } else if (impl != null) {
            ConfigServiceStub.ConfigServiceProxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      /**
       * Reads the same static field the proxy consults when a transaction is not handled; null
       * means there is no fallback.
       */
      public static IConfigService getDefaultImpl() {
         return ConfigServiceStub.ConfigServiceProxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      /**
       * Client side: holds the remote IBinder and turns each interface call into a transact with
       * flags 0, a two-way call whose reply the thread waits for.
       */
      static final class ConfigServiceProxy implements IConfigService {
         /**
          * Static and public, so it is one value per process shared by all proxies, not one per
          * proxy.
          */
         public static IConfigService sDefaultImpl;
         private final IBinder mRemote;

         ConfigServiceProxy(IBinder remote) {
            this.mRemote = remote;
         }

         private static String getDescriptor() {
            byte[] descriptorData = new byte[0];
            byte[] descriptorKey = new byte[0];
            return StringDecoder.decode(descriptorData, descriptorKey);
         }

         @Override
         public final IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public final String getConfig(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               data.writeString(key);
               boolean handled = this.mRemote.transact(1, data, reply, 0);
               // fall back to the default implementation when the remote did not handle the call
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  // readException must precede readString because the stub writes the exception
                  // header first; an exception the service wrote is rethrown here instead of a
                  // string being read.
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().getConfig(key);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getValue(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               data.writeString(key);
               // Code 2 matches case 2 in onTransact, and the key is the only argument written
               // after the token.
               boolean handled = this.mRemote.transact(2, data, reply, 0);
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().getValue(key);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getSetting(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               data.writeString(key);
               // Code 4 here and case 4 in the stub both mean getSetting.
               boolean handled = this.mRemote.transact(4, data, reply, 0);
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().getSetting(key);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getOption(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               data.writeString(key);
               boolean handled = this.mRemote.transact(5, data, reply, 0);
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().getOption(key);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getProperty(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               data.writeString(key);
               // Code 3 reaches getProperty on the service side.
               boolean handled = this.mRemote.transact(3, data, reply, 0);
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().getProperty(key);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final boolean isReady() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean handled;
            boolean result;
            try {
               // Token decoded from bytes on each call; enforceInterface in the stub checks it
               // against DESCRIPTOR before the method runs.
               byte[] tokenData = new byte[]{(byte)94, (byte)-121, (byte)80, (byte)-58, (byte)94, (byte)-121, (byte)82, (byte)-124, (byte)77, (byte)-119, (byte)89, (byte)-58, (byte)89, (byte)-115, (byte)75, (byte)-127, (byte)94, (byte)-115, (byte)84, (byte)-116, (byte)78, (byte)-99, (byte)77, (byte)-104, (byte)82, (byte)-102, (byte)73, (byte)-58, (byte)116, (byte)-84, (byte)88, (byte)-98, (byte)84, (byte)-117, (byte)88, (byte)-95, (byte)89, (byte)-91, (byte)92, (byte)-122, (byte)92, (byte)-113, (byte)88, (byte)-102};
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               // No argument follows the token, since isReady takes none and the stub reads
               // nothing more.
               handled = this.mRemote.transact(6, data, reply, 0);
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  // Any nonzero int means true: 1 from the stub gives true, 0 gives false.
                  int value = reply.readInt();
                  result = false;
                  if (value != 0) {
                     result = true;
                  }

                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().isReady();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final String getSessionId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            boolean handled;
            try {
               byte[] tokenData = new byte[0];
               byte[] tokenKey = new byte[0];
               data.writeInterfaceToken(StringDecoder.decode(tokenData, tokenKey));
               // Code 7 with only the token; the reply string may be null when the service
               // returned null.
               handled = this.mRemote.transact(7, data, reply, 0);
               if (handled || ConfigServiceStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readString();
                  return result;
               }

               result = ConfigServiceStub.getDefaultImpl().getSessionId();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Answers every call without IPC: each string query returns null, isReady returns false, and
    * asBinder returns null, so it has no binder to pass to another process.
    */
   public static final class EmptyConfigService implements IConfigService {
      @Override
      public final String getConfig(String key) throws RemoteException {
         return null;
      }

      @Override
      public final String getValue(String key) throws RemoteException {
         return null;
      }

      @Override
      public final String getProperty(String key) throws RemoteException {
         return null;
      }

      @Override
      public final String getSetting(String key) throws RemoteException {
         return null;
      }

      @Override
      public final String getOption(String key) throws RemoteException {
         return null;
      }

      @Override
      public final boolean isReady() throws RemoteException {
         return false;
      }

      @Override
      public final String getSessionId() throws RemoteException {
         return null;
      }

      @Override
      public final IBinder asBinder() {
         return null;
      }
   }
}
