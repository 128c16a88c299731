// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: a step's receiver of one value.
package com.anchorfree.hydrasdk;

public interface Receiver<T> {
    void receive(T value);
}
