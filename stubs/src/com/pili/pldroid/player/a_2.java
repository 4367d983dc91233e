// Stand-in for PLDroidPlayer (Pili): the player options under their obfuscated name (a_2 = AVOptions;
// b(key, int) = setInteger, a(key, String) = setString).
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, Object> options = new HashMap<String, Object>();

    public void b(String key, int value) {
        options.put(key, value);
    }

    public void a(String key, String value) {
        options.put(key, value);
    }

    Object get(String key) {
        return options.get(key);
    }
}
