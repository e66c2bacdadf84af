package androidx.lifecycle.runtime;

public final class R {
    private R() { /* This cannot be instantiated */ }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 0x7f090128;

        private id() { /* This cannot be instantiated */ }
    }
}
