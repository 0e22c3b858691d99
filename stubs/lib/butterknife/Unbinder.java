// Stand-in for ButterKnife 8 (butterknife.Unbinder), which the app's two generated *_ViewBinding
// classes implement. Written from those callers; the served ButterKnife 7.0.1 (on the class path)
// does not have it, and 8.x cannot be used beside 7.0.1 (both hold butterknife.ButterKnife).
package butterknife;

public interface Unbinder {

    /** Clears the bound fields. */
    void unbind();
}
