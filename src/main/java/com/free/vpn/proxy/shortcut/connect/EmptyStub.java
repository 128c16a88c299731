/*
 * Empty package-private class with no fields or methods.
 */
package com.free.vpn.proxy.shortcut.connect;

class EmptyStub {
}
