package ixlarex.myapplication.com.carbaobiao.activity;

/**
 * Reply of a contact's deletion.
 */
class DeleteContactCallback extends ContactChangeCallback {
    DeleteContactCallback(ContactsActivity activity) {
        super(activity);
    }
}
