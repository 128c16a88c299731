/*
 * Package-private class that declares no members.
 */
package com.anchorfree.hydrasdk.api.executor;

class ExecutorUtils {
}
