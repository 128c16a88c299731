/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.free.vpn.proxy.shortcut.ui;

class Placeholder {

}
