// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: marks a class whose name the client hands to the VPN service.
package com.anchorfree.hydrasdk;

public interface ServiceComponent {
}
