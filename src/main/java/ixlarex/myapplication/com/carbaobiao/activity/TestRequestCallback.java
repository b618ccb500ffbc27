package ixlarex.myapplication.com.carbaobiao.activity;

/**
 * Reply of making a contact the owner.
 */
class TestRequestCallback extends ContactChangeCallback {
    TestRequestCallback(ContactsActivity activity) {
        super(activity);
    }
}
