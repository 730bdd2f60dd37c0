/*
 * Value object that pairs a path with a name and a flag; equals, hashCode and toString all use the
 * three fields, and getUrl and getKey expose path and name.
 */
package app.download;

import checks.Preconditions;

public final class PathBean {

    public String path;

    public String name;
    public final boolean defaultValue;

    public PathBean(String path, String name, boolean defaultValue, int mask) {
        // bit 4 of the mask means defaultValue was not given
        defaultValue = (mask & 4) != 0 ? false : defaultValue;
        // A null path or name fails here, before any field is assigned.
        Preconditions.checkNotNullParameter(path, "path");
        Preconditions.checkNotNullParameter(name, "name");
        this.path = path;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    // The download code reads name as key and path as url.
    public String getKey() {
        return name;
    }

    public String getUrl() {
        return path;
    }

    // Kotlin callers give path and name only; defaultValue is then false.
    public PathBean(String path, String name) {
        this(path, name, false, 4);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathBean)) {
            return false;
        }
        PathBean pathBean = (PathBean) obj;
        return Preconditions.areEqual(this.path, pathBean.path) && Preconditions.areEqual(this.name, pathBean.name) && this.defaultValue == pathBean.defaultValue;
    }

    @Override
    public int hashCode() {
        // Worked example: path "a", name "b" and flag true give (97*31 + 98)*31 + 1 = 96256.
        int result = (this.path.hashCode() * 31 + this.name.hashCode()) * 31;
        boolean flag = this.defaultValue;
        // Both ternary branches yield 1 for true, so the flag adds only 1 or 0.
        return result + (flag ? 1 : flag ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PathBean(path=" + this.path + ", name=" + this.name + ", defaultValue=" + this.defaultValue + ")";
    }
}
