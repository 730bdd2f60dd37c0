package app.download;

import x.d_2;

/**
 * Equality and hashing use all three fields, so path and name must not change while stored in a
 * hash set or map.
 */
public final class PathBean {

    public String path;

    public String name;
    public final boolean defaultValue;

    public PathBean(String path, String name, boolean defaultValue, int mask) {
        // bit 4 of the mask means defaultValue was not given
        defaultValue = (mask & 4) != 0 ? false : defaultValue;
        d_2.j(path, "path");
        d_2.j(name, "name");
        this.path = path;
        this.name = name;
        this.defaultValue = defaultValue;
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
        // Equal only when path, name and defaultValue all match, in step with hashCode.
        return d_2.e(this.path, pathBean.path) && d_2.e(this.name, pathBean.name) && this.defaultValue == pathBean.defaultValue;
    }

    @Override
    public int hashCode() {
        // Path hash times 31 is combined with name, then 1 is added for a true defaultValue.
        int result = f1.f_2.a(this.name, this.path.hashCode() * 31, 31);
        boolean flag = this.defaultValue;
        return result + (flag ? 1 : flag ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PathBean(path=" + this.path + ", name=" + this.name + ", defaultValue=" + this.defaultValue + ")";
    }
}
