package android.support.v4.app;

/** Stand-in for the support library's check of a permission request code. */
public interface e {
    void a(int requestCode);
}
