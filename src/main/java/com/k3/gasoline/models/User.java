/*
 * Gson-mapped user profile holding the country, municipality, names and nickname under the JSON
 * keys given in the annotations, plus an integer id. The fields are plain state with getters and
 * setters and no validation. The id stays 0 when it is absent from the JSON.
 */
package com.k3.gasoline.models;

import com.google.gson.annotations.SerializedName;

public final class User {
    @SerializedName("Country")
    private Country country;
    @SerializedName("first_name")
    private String firstName;
    /**
     * Has no SerializedName, so Gson matches it by its field name, id.
     */
    private int id;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("Municipality")
    private Municipality municipality;
    @SerializedName("nickname")
    private String nickName;

    public final Country getCountry() {
        return this.country;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final Municipality getMunicipality() {
        return this.municipality;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setCountry(Country country) {
        this.country = country;
    }

    public final void setFirstName(String s) {
        this.firstName = s;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setLastName(String s) {
        this.lastName = s;
    }

    public final void setMunicipality(Municipality municipality) {
        this.municipality = municipality;
    }

    public final void setNickName(String s) {
        this.nickName = s;
    }
}
