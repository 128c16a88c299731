package com.bradaza.ucr.gpr;

/**
 * A report endpoint: the URL of a report name on a domain. A domain without a scheme is reached
 * over https.
 */
public class Configuration {

    private final String url;

    private Configuration(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {

        private String domain;
        private String reportName;

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setReportName(String reportName) {
            this.reportName = reportName;
            return this;
        }

        public Configuration build() {
            // A domain that already has a scheme is kept as given; only a domain without "://"
            // gets https. setDomain must be called first, because a null domain throws on
            // contains.
            String base = domain.contains("://") ? domain : "https://" + domain;
            // Only one trailing slash is removed, so that the join below adds the single slash
            // before the name.
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            return new Configuration(base + "/" + reportName);
        }
    }
}
