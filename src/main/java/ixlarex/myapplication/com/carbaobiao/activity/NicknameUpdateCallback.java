package ixlarex.myapplication.com.carbaobiao.activity;

/**
 * Reply of a nickname change.
 */
class NicknameUpdateCallback extends ContactChangeCallback {
    NicknameUpdateCallback(ContactsActivity activity) {
        super(activity);
    }
}
