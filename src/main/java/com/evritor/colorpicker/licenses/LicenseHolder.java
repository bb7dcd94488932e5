/*
 * Collects License objects in insertion order and joins their toString output into one string with
 * no separator; an empty holder yields an empty string.
 */
package com.evritor.colorpicker.licenses;

import java.util.ArrayList;

/** Holds the {@link License}s */
public class LicenseHolder {
    private final ArrayList<License> licenseArrayList;

    public LicenseHolder() {
        licenseArrayList = new ArrayList<>();
    }

    public void addLicense(License license) {
        licenseArrayList.add(license);
    }

    public String getLicenses() {
        StringBuilder result = new StringBuilder();

        for (License l : licenseArrayList) {
            result.append(l.toString());
        }
        return result.toString();
    }
}
