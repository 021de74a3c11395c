// Stand-in for Minecraft's KeyMapping; press(key) is the host's key press.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();
    private final int key;
    private int clicks;

    /**
     * Name and category are ignored, unlike Minecraft, which stores both.
     */
    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public static void press(int key) {
        REGISTERED.stream().filter(k -> k.key == key).forEach(k -> k.clicks++);
    }

    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }
}
