/*
 * Lets a raw integer file descriptor be handed to APIs that take a FileDescriptor or a Socket.
 * DescriptorSetter writes the integer into one shared FileDescriptor by reflection. FdSocket wraps
 * that FileDescriptor in a Socket whose implementation does nothing but hold it. Callers must
 * build a DescriptorSetter first, then read DESCRIPTOR_HOLDER before another setter overwrites it.
 */
package com.anchorfree.hydrasdk.vpnservice.network;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.SocketOptions;

/**
 * Introduces way to create {@link Socket}s from {@link FileDescriptor}s.
 */

public class FdSockets {

    /**
     * Socket created with a FileDescriptor.
     */
    static class FdSocket extends Socket {
        public FdSocket(FileDescriptor fd) throws SocketException {
            // The protected Socket constructor takes a custom SocketImpl, so the socket carries
            // the given descriptor without creating, binding or connecting anything.
            super(new FdSocketImpl(fd));
        }
    }

    private static class FdSocketImpl extends SocketImpl {
        public FdSocketImpl(FileDescriptor fd) {
            // fd is the field inherited from SocketImpl. It is the only state this implementation
            // keeps.
            this.fd = fd;
        }

        @Override
        protected void create(boolean stream) {
        }

        @Override
        protected void connect(String host, int port) {
        }

        @Override
        protected void connect(InetAddress address, int port) {
        }

        @Override
        protected void connect(SocketAddress address, int timeout) {
        }

        @Override
        protected void bind(InetAddress host, int port) {
        }

        @Override
        protected void listen(int backlog) {
        }

        @Override
        protected void accept(SocketImpl s) {
        }

        @Override
        protected InputStream getInputStream() {
            return null;
        }

        @Override
        protected OutputStream getOutputStream() {
            return null;
        }

        @Override
        protected int available() {
            return 0;
        }

        @Override
        protected void close() {
        }

        @Override
        protected void sendUrgentData(int value) {
        }

        @Override
        public void setOption(int optID, Object value) {
        }

        @Override
        public Object getOption(int optID) {
            // Answers SO_REUSEADDR with true and any other option with a placeholder Object.
            // Together with the empty setOption, option calls on this socket never touch the
            // descriptor.
            if (optID == SocketOptions.SO_REUSEADDR) {
                return new Boolean(true);
            }
            return new Object();
        }
    }

    /**
     * Set fd (int) to FileDescriptor
     */
    static class DescriptorSetter {
        /**
         * Shared by every DescriptorSetter. Each constructor overwrites it, so it always holds the
         * integer from the latest setter.
         */
        public static final FileDescriptor DESCRIPTOR_HOLDER = new FileDescriptor();

        private static Field descriptorField;

        static {
            try {
                // Looks up the private int field of java.io.FileDescriptor. If the lookup fails,
                // the error is swallowed and descriptorField stays null.
                descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
                descriptorField.setAccessible(true);
            } catch (NoSuchFieldException ignore) {
            }
        }

        public DescriptorSetter(int fd) {
            try {
                // When descriptorField is null, this throws NullPointerException, which only an
                // IllegalAccessException catch would not stop, so it reaches the caller.
                descriptorField.set(DESCRIPTOR_HOLDER, fd);
            } catch (IllegalAccessException ignore) {
            }
        }
    }
}
