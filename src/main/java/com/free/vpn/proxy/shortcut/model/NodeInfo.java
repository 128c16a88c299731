package com.free.vpn.proxy.shortcut.model;

/**
 * The node info
 */
public class NodeInfo {
   /**
    * Public and mutable; stays null until set.
    */
   public String name;
}
