/*
 * Describes one law firm for display and location: name, phone, website, address, logo and
 * coordinates. All seven fields are strings with plain getters and setters, stored and returned
 * unchanged.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 律所
 */
public class NewLawAddress {
    private String name;
    private String phone;
    private String website;
    /**
     * Latitude and longitude are strings, so they must be parsed to numbers before use on a map,
     * and a malformed value fails only at that parse.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
