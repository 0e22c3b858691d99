// Stand-in for ButterKnife 8 (butterknife.internal.Utils), the lookups the generated *_ViewBinding
// classes call. Written from those callers; ButterKnife 7.0.1, served and on the class path, has no
// such class. A required view that is missing or of another type is an error naming the field.
package butterknife.internal;

import android.view.View;

public final class Utils {

    private Utils() {
    }

    /** The view with id under source; fails when there is none. who names the field. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id
                + " for " + who + " was not found in the layout.");
    }

    /** As findRequiredView, then checked to be a cls. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /** view as a cls; fails naming the field when it is another type. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + resourceName(view, id) + "' with ID " + id + " for "
                    + who + " is a " + view.getClass().getName() + ", not a " + cls.getName() + ".", e);
        }
    }

    private static String resourceName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
