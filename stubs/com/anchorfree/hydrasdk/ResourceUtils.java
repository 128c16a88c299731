// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: resource look-up by name.
package com.anchorfree.hydrasdk;

import android.content.res.Resources;

public class ResourceUtils {
    public static int getIdentifier(Resources resources, String packageName, String type, String name) {
        return resources.getIdentifier(name, type, packageName);
    }
}
