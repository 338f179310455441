// Stand-in for Play Games Services v2.
package com.google.android.gms.games.achievement;

public class Achievement {
    private final int state;

    public Achievement(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
