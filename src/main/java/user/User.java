/*
 * Holds a session identity's identifier string, created directly or through a builder that rejects
 * a null identifier when it is set and refuses to build until one is present. Equality compares
 * against any Report.Session.Identity by identifier, so it can match other implementations of that
 * type.
 */
package user;

import androidx.annotation.NonNull;

public final class User extends Report.Session.Identity {
    public final String identifier;

    public User(String identifier) {
        this.identifier = identifier;
    }

    @Override
    @NonNull
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String toString() {
        return "User{identifier=" + this.identifier + "}";
    }

    @Override
    public boolean equals(Object o2) {
        if (o2 == this) {
            return true;
        }
        if (!(o2 instanceof Report.Session.Identity)) {
            return false;
        }
        // Reads the other side through getIdentifier, so only the identifier string decides
        // equality, whatever the concrete class.
        return this.identifier.equals(((Report.Session.Identity) o2).getIdentifier());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the identifier, so two User objects that are equal hash alike.
        return this.identifier.hashCode() ^ 1000003;
    }

    public static final class Builder extends Report.Session.Identity.IdentityBuilder {
        public String identifier;

        @Override
        public Report.Session.Identity.IdentityBuilder setIdentifier(String str) {
            if (str != null) {
                this.identifier = str;
                return this;
            }
            throw new NullPointerException("Null identifier");
        }

        @Override
        public Report.Session.Identity build() {
            String str = this.identifier;
            if (str != null) {
                return new User(str);
            }
            // Reached when build is called before any setIdentifier call.
            throw new IllegalStateException("Missing required properties: identifier");
        }
    }
}
