package com.evritor.colorpicker.licenses;

/**
 * One third-party library shown in the licenses dialog: its name, project page and license.
 */
public class License {
    private final String projectUrl;
    private final String licenseName;
    private final String licenseUrl;
    private final String libraryName;

    public License(String projectUrl, String licenseName, String licenseUrl, String libraryName) {
        this.projectUrl = projectUrl;
        this.licenseName = licenseName;
        this.licenseUrl = licenseUrl;
        this.libraryName = libraryName;
    }

    /**
     * Ends with a blank line, because LicenseHolder joins the entries with no separator.
     */
    @Override
    public String toString() {
        return libraryName + "\n" + projectUrl + "\n" + licenseName + ": " + licenseUrl + "\n\n";
    }

    /**
     * The copyright notice of ColorPickerView, shown after the list.
     */
    public static String apacheCPV() {
        return "ColorPickerView: Copyright 2017 skydoves (Jaewoong Eum)\n\n";
    }

    /**
     * The Apache License 2.0 notice, shown last, which the listed libraries are under.
     */
    public static String apache() {
        return "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use this "
                + "file except in compliance with the License. You may obtain a copy of the License at\n\n"
                + "http://www.apache.org/licenses/LICENSE-2.0\n\n"
                + "Unless required by applicable law or agreed to in writing, software distributed under "
                + "the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF "
                + "ANY KIND, either express or implied. See the License for the specific language "
                + "governing permissions and limitations under the License.\n\n";
    }
}
