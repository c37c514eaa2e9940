/* Stand-in for Realm Java's RealmConfiguration (see Realm.java in this folder). */
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * This and the next two builder calls are ignored in this stub; Realm Java keeps them.
         */
        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder modules(Object module, Object... more) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
