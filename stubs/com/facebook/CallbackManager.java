// Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the callbacks registered with it.
package com.facebook;

import android.content.Intent;


public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The stand-in signs in without an activity, so no result ever comes back here. */
    class Impl implements CallbackManager {

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
