package android.support.v4.app;

/** Stand-in for the support library's marker of an activity that takes permission results. */
public interface c {
}
