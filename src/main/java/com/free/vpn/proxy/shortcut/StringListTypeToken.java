/*
 * Gives Gson the generic type List<String>, which a plain Class object cannot express.
 */
package com.free.vpn.proxy.shortcut;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken extends TypeToken<List<String>> {
    /**
     * Holds an activity reference that the captured type does not use.
     */
    final MainActivity activity;

    StringListTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
