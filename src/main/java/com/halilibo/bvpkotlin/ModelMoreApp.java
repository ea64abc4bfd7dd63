package com.halilibo.bvpkotlin;

/**
 * One app of the more-apps list; url holds the app's package name.
 */
public class ModelMoreApp {
    private String id, name, url, logo, status;

    public ModelMoreApp(String id, String name, String url, String logo, String status) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.logo = logo;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackage_name() {
        return url;
    }
}
