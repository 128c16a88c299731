/*
 * Holds the remote configuration parsed by Gson: a report name plus primary, backup and failed
 * domain lists used to build the reporting URL. GprConfigurator rewrites the failed list and
 * caches the whole object back to JSON.
 */
package com.bradaza.ucr.gpr;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GprConfiguration {

    @SerializedName("config_version")
    private String configVersion;

    @SerializedName("report_name")
    private String reportName;

    @SerializedName("country")
    private String country;

    private Domains domains;

    public String getReportName() {
        return reportName;
    }

    public Domains getDomains() {
        return domains;
    }

    public class Domains {
        /**
         * Each list stays null when its JSON key is absent; failed is reassigned after each host
         * check.
         */
        public List<String> primary;
        public List<String> backup;
        public List<String> failed;

        @Override
        public String toString() {
            return "Domains{" +
                    "primary=" + primary +
                    ", backup=" + backup +
                    ", failed=" + failed +
                    '}';
        }
    }


    public static GprConfiguration fromJson(String record) {
        if (record == null) {
            return null;
        }
        return new Gson().fromJson(record, GprConfiguration.class);
    }

    @Override
    public String toString() {
        return "GPRConfiguration{" +
                "configVersion='" + configVersion + '\'' +
                ", reportName='" + reportName + '\'' +
                ", country='" + country + '\'' +
                ", domains=" + domains +
                '}';
    }
}
