/*
 * Room entity for the stored login, also kept in a static instance slot through the Companion,
 * that turns its credentials into an auth string via AuthHelper.build. When either credential is
 * missing, getAuthString substitutes guest credentials derived from AuthHelper.guestId.
 */
package com.k3.gasoline.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import auth.AuthHelper;

@Entity
public final class UserData {
    public static UserData instance;
    public static final UserData.Companion Companion = new UserData.Companion();
    /**
     * The constructor does not set it, so it stays 0 until setId is called.
     */
    @PrimaryKey
    private int id;
    private String userName;
    private String password;

    public UserData(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public final String getAuthString() {
        AuthHelper helper;
        String userName;
        String password;
        // isValid only checks for null, so empty strings still count as real credentials.
        if (this.isValid()) {
            helper = AuthHelper.INSTANCE;
            userName = this.userName;
            password = this.password;
        } else {
            // Fall back to guest credentials derived from the guest id
            helper = AuthHelper.INSTANCE;
            // The guest user name is a fixed prefix, then the guest id, then a fixed mail suffix.
            // The guest password is a fixed text followed by the same id, so both change together
            // with the guest id.
            StringBuilder builder = new StringBuilder("demoaccount+");
            int guestId = AuthHelper.guestId;
            builder.append(guestId);
            builder.append("@mail.example");
            userName = builder.toString();
            password = "GUEST_PASSWORD_PLACEHOLDER" + guestId;
        }
        return helper.build(userName, password);
    }

    public final int getId() {
        return this.id;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final boolean isValid() {
        return this.userName != null && this.password != null;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public static final class Companion {
        public final UserData getInstance() {
            return UserData.instance;
        }

        public final void setInstance(UserData data) {
            UserData.instance = data;
        }

        private Companion() {
        }
    }
}
