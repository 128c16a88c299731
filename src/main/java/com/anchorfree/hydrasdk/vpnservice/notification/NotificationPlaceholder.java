/*
 * Declares an empty package-private class with no members.
 */
package com.anchorfree.hydrasdk.vpnservice.notification;

class NotificationPlaceholder{
}
