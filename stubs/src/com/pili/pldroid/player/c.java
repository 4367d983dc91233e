// Stand-in for PLDroidPlayer (Pili): the media player under its obfuscated name (c = PLMediaPlayer) with its
// listener interfaces: b_2 = completion, c_2 = error, d = info, e = prepared, g = video size changed.
package com.pili.pldroid.player;

public interface c {
    /** Error code reported when a stream cannot be opened. */
    int ERROR_CODE_IO_ERROR = -5;

    interface b_2 {
        void a(c player);
    }

    interface c_2 {
        boolean a(c player, int errorCode);
    }

    interface d {
        boolean a(c player, int what, int extra);
    }

    interface e {
        void b(c player);
    }

    interface g {
        void b(c player, int width, int height);
    }
}
