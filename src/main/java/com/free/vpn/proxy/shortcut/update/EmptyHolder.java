/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.free.vpn.proxy.shortcut.update;

class EmptyHolder {
}
