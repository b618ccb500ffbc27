/*
 * Holds a contact's phone and nickname; the phone is fixed at construction, while the nickname can
 * be changed afterwards.
 */
package ixlarex.myapplication.com.carbaobiao.model;

/**
 * A user whom the owner shares the vehicle with.
 */
public class ContactInfo {
    /**
     * Has no setter, so it stays as constructed.
     */
    private String phone;
    private String nickname;

    public ContactInfo(String phone, String nickname) {
        this.phone = phone;
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
