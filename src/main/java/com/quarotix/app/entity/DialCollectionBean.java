/*
 * Response holder for dial-store collections: a list of DataBean entries, each with an id and
 * names per language. currentName and select are not part of the per-language data; currentName
 * stays null until setCurrentName assigns it.
 */
package com.quarotix.app.entity;

import java.util.List;

/**
 * The dial store's collections. Each has names per language; currentName and select are set by
 * the app.
 */
public class DialCollectionBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        /**
         * There is one DescriptionsBean per language, pairing a language value with the name in
         * that language.
         */
        public List<DescriptionsBean> descriptions;
        public String currentName;
        /**
         * select has only a getter here, so it stays false unless it is set through the public
         * field.
         */
        public boolean select;

        public String getId() {
            return id;
        }

        public List<DescriptionsBean> getDescriptions() {
            return descriptions;
        }

        public String getCurrentName() {
            return currentName;
        }

        public void setCurrentName(String currentName) {
            this.currentName = currentName;
        }

        public boolean isSelect() {
            return select;
        }

        public static class DescriptionsBean {
            public String language;
            public String name;

            public String getLanguage() {
                return language;
            }

            public String getName() {
                return name;
            }
        }
    }
}
