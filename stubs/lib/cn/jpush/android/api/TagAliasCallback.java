// Stand-in for JPush (cn.jpush.android.api.TagAliasCallback), the push service's answer to an
// alias/tag request. Written from this app's callers; the real library is not served.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 means the alias/tags were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
