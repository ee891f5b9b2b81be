package com.tortavio.tvplayer.apollo;

import android.content.Context;

/**
 * Connection to an Apollo karaoke controller. The controller's link is not part of this build,
 * so no controller is ever found: connect reports a disconnect and getmApolloController stays null.
 */
public class ApolloManager {
    private static final ApolloManager INSTANCE = new ApolloManager();

    public interface Listener {
        void onConnect();

        void onDisconnect();
    }

    private ApolloController mApolloController;

    public static ApolloManager getInstance() {
        return INSTANCE;
    }

    private ApolloManager() {
    }

    /** The connected controller, or null. */
    public ApolloController getmApolloController() {
        return mApolloController;
    }

    public void connect(Context context, Listener listener) {
        if (mApolloController != null) {
            listener.onConnect();
        } else {
            listener.onDisconnect();
        }
    }
}
