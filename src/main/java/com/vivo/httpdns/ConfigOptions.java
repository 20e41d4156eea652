package com.vivo.httpdns;

/**
 * Options of one resolver service: its app key, its event collector and the sensitive-data flag.
 */
public class ConfigOptions {

    private final String appKey;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        this.appKey = builder.appKey;
        this.collector = builder.collector;
        this.sensitiveFlag = builder.sensitiveFlag;
    }

    public String getAppKey() {
        return appKey;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    public int getSensitiveFlag() {
        return sensitiveFlag;
    }

    public static class Builder {
        private String appKey;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
