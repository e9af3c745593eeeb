/*
 * A version string with every "-beta" marker removed, ordered by its dot-separated numeric parts.
 */
package eu.fenrozo.netguard;

public class Version implements Comparable<Version> {

    private String version;

    public Version(String version) {
        this.version = version.replace("-beta", "");
    }


    @Override
    public String toString() {
        return version;
    }

    @Override
    public int compareTo(Version compareVersion) {

        // Compares part by part as integers and pads the shorter one with zeros, so 1.2 equals
        // 1.2.0 and 1.10 is above 1.9; a part that is not a number throws NumberFormatException.
        String[] ver = version.split("\\.");
        String[] compareVer = compareVersion.toString().split("\\.");
        int max = Math.max(ver.length, compareVer.length);
        for (int i = 0; i < max; i++) {
            int ver_int = i < ver.length ? Integer.parseInt(ver[i]) : 0;
            int compareVer_int = i < compareVer.length ? Integer.parseInt(compareVer[i]) : 0;
            if (ver_int < compareVer_int) return -1;
            else if (ver_int > compareVer_int) return 1;
            //if equal, go to next level.
        }
        return 0;
    }
}
